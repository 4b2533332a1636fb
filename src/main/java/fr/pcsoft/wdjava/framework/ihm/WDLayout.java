/*
 * Lays out child views at absolute positions. Each child carries an x and y offset in
 * WDLayout.LayoutParams. onMeasure sizes the group to the furthest right and bottom child edge
 * plus padding, and onLayout places each child at padding plus its offset with its measured size.
 * Children marked GONE are skipped in both passes.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Disposition absolue : chaque vue est placée à la position et avec la taille de ses LayoutParams.
 */
public class WDLayout extends ViewGroup
{
	public WDLayout(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int largeur = 0;
		int hauteur = 0;
		int nbVues = getChildCount();
		for (int i = 0; i < nbVues; i++)
		{
			View vue = getChildAt(i);
			if(vue.getVisibility() != GONE)
			{
				measureChild(vue, widthMeasureSpec, heightMeasureSpec);
				// The cast holds because checkLayoutParams rejects other types, and
				// generateLayoutParams converts them with offset 0,0.
				LayoutParams lp = (LayoutParams) vue.getLayoutParams();
				// Example: a child at x 10 that measures 50 wide makes the content at least 60
				// wide.
				largeur = Math.max(largeur, lp.x + vue.getMeasuredWidth());
				hauteur = Math.max(hauteur, lp.y + vue.getMeasuredHeight());
			}
		}
		largeur = Math.max(largeur + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		hauteur = Math.max(hauteur + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		// resolveSize lets an EXACTLY or AT_MOST spec from the parent override or cap the content
		// size.
		setMeasuredDimension(resolveSize(largeur, widthMeasureSpec), resolveSize(hauteur, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int nbVues = getChildCount();
		for (int i = 0; i < nbVues; i++)
		{
			View vue = getChildAt(i);
			if(vue.getVisibility() != GONE)
			{
				LayoutParams lp = (LayoutParams) vue.getLayoutParams();
				// Offsets are relative to the padded area, matching the padding added in
				// onMeasure.
				int gauche = getPaddingLeft() + lp.x;
				int haut = getPaddingTop() + lp.y;
				vue.layout(gauche, haut, gauche + vue.getMeasuredWidth(), haut + vue.getMeasuredHeight());
			}
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Converted params keep their width and height but not any position, so such a child lands
		// at the top-left corner.
		return new LayoutParams(p.width, p.height, 0, 0);
	}

	/**
	 * Taille et position d'une vue dans la disposition
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public int x;
		public int y;

		public LayoutParams(int width, int height, int x, int y)
		{
			super(width, height);
			this.x = x;
			this.y = y;
		}
	}
}
