/*
 * Frame layout that draws one row of a repeated zone, chosen by m_nIndiceItem in the zone's model.
 * onDraw paints the row's background and applies the item to the zone's fields. It then draws the
 * zone's shared item drawable and any grid lines. onMeasure fixes the size at one column width by
 * hauteurItem.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.style.fond.InfoStyleFond;

class ZoneRepeteeItemView
extends FrameLayout
{
	final WDZoneRepetee zoneRepetee ;
	/**
	 * Row height used by onMeasure; a value of 0 or below falls back to 40.
	 */
	private int hauteurItem = 40 ;

	private static final String logTag = decrypt(toKeyChars("")) ;

	/**
	 * Indice de la ligne contenant le buffer à afficher.
	 */
	public int m_nIndiceItem = -1 ;

	public ZoneRepeteeItemView(WDZoneRepetee zoneRepetee, Context context)
	{
		super(context) ;
		this.zoneRepetee = zoneRepetee;
		// Transparent. Setting any background also makes the FrameLayout call onDraw.
		setBackgroundColor(0) ;
	}

	// Démasque une chaîne par un XOR avec une clé tournante de 5 valeurs
	private static String decrypt(char[] b)
	{
		for (int i = 0, k = b.length; k > i; i++)
		{
			char c = b[i];
			int d;
			switch (i % 5)
			{
				case 0:
					d = 59;
					break;
				case 1:
					d = 86;
					break;
				case 2:
					d = 78;
					break;
				case 3:
					d = 39;
					break;
				default:
					d = 20;
			}

			// Overwrites the caller's array in place; the String built from it is interned.
			b[i] = (char) (c ^ d);
		}

		return new String(b).intern();
	}

	private static char[] toKeyChars(String s)
	{
		char[] b = s.toCharArray();
		// Only a one-character input is changed, by XOR with 0x14; any other length is returned
		// unchanged.
		if (b.length == 1)
		{
			b[0] = (char) (b[0] ^ 0x14);
		}
		return b;
	}

	public void setHauteurItem(int hauteurItem)
	{
		this.hauteurItem = hauteurItem;
	}

	/**
	 * Empty, so the pressed state of the row is not passed to its child views.
	 */
	@Override protected void dispatchSetPressed(boolean pressed)
	{
	}

	@Override protected void onDraw(Canvas canvas)
	{
		// The default index of -1 skips the background and the field update; the drawable and grid
		// lines are still drawn.
		if( m_nIndiceItem>=0)
		{
			WDAbstractZoneRepetee.WDItemZR item = (WDAbstractZoneRepetee.WDItemZR) zoneRepetee.modeleZR.getItem(m_nIndiceItem) ;

			if( item==null )
			{
				DebugLog.debug(logTag);
			}
			else
			{
				// Affichage du fond spécifique de la ligne
				InfoStyleFond propLigne = (InfoStyleFond)item.getInfoStyle(3) ;
				// With no style of its own, row 4 takes the even-row style and row 5 the odd-row
				// style.
				if (propLigne == null)
				{
					// Pas de props particulieres, on prend les props paires/impaires
					if (m_nIndiceItem % 2 == 0)
						propLigne = WDZoneRepetee.getStyleLignePaire(zoneRepetee);
					else
						propLigne = WDZoneRepetee.getStyleLigneImpaire(zoneRepetee);
				}
				// A colour of 0 means no fill. The fill is also skipped while the row is pressed
				// or selected.
				if ((propLigne != null) && (propLigne.getCouleurFond() != 0))
				{
					if( !isPressed() && !isSelected() )
					{
						canvas.drawColor(propLigne.getCouleurFond());
					}
				}

				// Runs before the shared drawable is drawn, so whatever this sets on the zone
				// applies to this row's drawing.
				zoneRepetee.affecterAttributVersPropChamp(item, null);
			}
		}

		// Every row of the zone draws this same drawable.
		WDZoneRepetee.getDrawableItem(zoneRepetee).draw(canvas) ;

		if( WDZoneRepetee.getPinceauGrilleHorizontale(zoneRepetee)!=null )
		{
			int hauteurLigne = zoneRepetee._getHauteurLigne() ;
			int largeurColonne = zoneRepetee.getLargeurColonneZR() ;

			// The line is raised by the stroke width, with a minimum of 1. A row height of 40 and
			// a stroke of 2 put it at y=38.
			float delta = Math.max(1,WDZoneRepetee.getPinceauGrilleHorizontale(zoneRepetee).getStrokeWidth()) ;
			canvas.drawLine( 0, hauteurLigne-delta, largeurColonne,  hauteurLigne-delta, WDZoneRepetee.getPinceauGrilleHorizontale(zoneRepetee)) ;
		}

		// Grille verticale
		if( (zoneRepetee.getNbColonneZR()>1)
		&&  (WDZoneRepetee.getPinceauGrilleVerticale(zoneRepetee)!=null) )
		{
			int hauteurLigne = zoneRepetee._getHauteurLigne() ;
			int largeurColonne = zoneRepetee.getLargeurColonneZR() ;

			float delta = Math.max(1,WDZoneRepetee.getPinceauGrilleVerticale(zoneRepetee).getStrokeWidth()) ;
			// Drawn at the column's right edge less the stroke width, for example x=98 for a
			// 100-pixel column with a 2-pixel stroke.
			canvas.drawLine( largeurColonne-delta, 0, largeurColonne-delta,  hauteurLigne, WDZoneRepetee.getPinceauGrilleVerticale(zoneRepetee)) ;
		}
	}


	@Override public boolean hasFocusable()
	{
		// The row always reports that it has nothing focusable, whatever its children are.
		return false ;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int largeurColonne = zoneRepetee.getLargeurColonneZR() ;
		// The raw sizes are passed as measure specs, so children see them with mode bits 0
		// (UNSPECIFIED). The final size is then forced to the column width by hauteurItem, or by
		// 40.
		super.onMeasure( largeurColonne, hauteurItem>0 ? hauteurItem : 40 ) ;
		setMeasuredDimension( largeurColonne, hauteurItem>0 ? hauteurItem : 40 ) ;
	}

}
