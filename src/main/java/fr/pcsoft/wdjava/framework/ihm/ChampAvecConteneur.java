/*
 * Builds a container view that holds a label and the field's main component, and draws the field's
 * frame under them. setRectCompPrincipal places the main component at a given rectangle and sizes
 * the label above it. setTailleInitiale fills the whole field with the main component only when no
 * rectangle has been given. Both placement paths add the main component to the container the first
 * time only.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Champ dont la vue est un conteneur : il place son libellé et son composant principal (cf setRectCompPrincipal)
 * et dessine son cadre.
 */
public abstract class ChampAvecConteneur extends WDAbstractChamp
{
	private WDLayout conteneur = null;
	private TextView vueLibelle = null;
	/**
	 * Becomes true once setRectCompPrincipal has run, so a later setTailleInitiale keeps that
	 * rectangle.
	 */
	private boolean avecRectCompPrincipal = false;

	public ChampAvecConteneur()
	{
		super();
		conteneur = new WDLayout(ActivityRegistry.getActivity()) {
			@Override
			protected void dispatchDraw(Canvas canvas)
			{
				// The frame is painted before the children, so they appear on top of it.
				if(cadre != null)
				{
					cadre.drawInView(canvas, this);
				}
				super.dispatchDraw(canvas);
			}
		};
		vueLibelle = new TextView(ActivityRegistry.getActivity());
		// The label starts with zero bounds and stays invisible until setRectCompPrincipal sizes
		// it.
		conteneur.addView(vueLibelle, new WDLayout.LayoutParams(0, 0, 0, 0));
	}

	@Override
	public View getCompConteneur()
	{
		return conteneur;
	}

	@Override
	protected TextView getVueLibelle()
	{
		return vueLibelle;
	}

	/**
	 * Place le composant principal dans le champ ; le libellé occupe la largeur du champ au-dessus de lui.
	 */
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		avecRectCompPrincipal = true;
		placerCompPrincipal(x, y, largeur, hauteur);
		// The label spans from the field's origin to the right edge of the component, with height
		// y; with x=10, y=20, largeur=100 it is 110 by 20.
		ViewUtils.setViewBounds(vueLibelle, 0, 0, x + largeur, y);
	}

	/**
	 * Sans rectangle donné, le composant principal occupe tout le champ
	 */
	@Override
	public void setTailleInitiale(int largeur, int hauteur)
	{
		super.setTailleInitiale(largeur, hauteur);
		if(!avecRectCompPrincipal)
		{
			placerCompPrincipal(0, 0, largeur, hauteur);
		}
	}

	private void placerCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		View comp = getCompPrincipal();
		// Android refuses to add a view that already has a parent, so later placements only move
		// it.
		if(comp.getParent() == null)
		{
			conteneur.addView(comp);
		}
		ViewUtils.setViewBounds(comp, x, y, largeur, hauteur);
	}
}
