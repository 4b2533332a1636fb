/*
 * Model of a repeated zone, backed by an ArrayAdapter that the zone creates. Adds, inserts, sorts
 * and removals go straight to the adapter. Emptying the model, or removing the row being edited,
 * first ends the current edit so that the edit does not outlive its row. getModeleInterne returns
 * the adapter itself.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.framework.ihm.zr.AbstractModeleZR;

import java.util.Comparator;

class ZoneRepeteeModele
extends AbstractModeleZR
{
    final WDZoneRepetee zoneRepetee ;

    /**
     * Holds WDItemZR buffers. Each Object passed in is cast to that type, so an object of another
     * type throws ClassCastException.
     */
    private final ArrayAdapter<WDAbstractZoneRepetee.WDItemZR> modele ;

    ZoneRepeteeModele(WDZoneRepetee zoneRepetee)
    {
      this.zoneRepetee = zoneRepetee ;
      this.modele = zoneRepetee.creerModeleInterne() ;
    }

    @Override public Object getItem(int indice)
    {
        return modele.getItem(indice) ;
    }

    @Override public void vider()
    {
      if( WDZoneRepetee.isSaisieEnCours(zoneRepetee) )
      {
        WDZoneRepetee.getSaisieEnCours(zoneRepetee).terminer() ;
      }
      // The base-class cleanup runs before the adapter is cleared.
      super.vider() ;
      modele.clear() ;
    }

    @Override public void ajouter(Object buffer)
    {
      modele.add( (WDAbstractZoneRepetee.WDItemZR)buffer ) ;
    }

    @Override public void inserer(Object buffer, int nPos)
    {
      modele.insert( (WDAbstractZoneRepetee.WDItemZR)buffer, nPos) ;
    }

    @Override public void insererEnRemplacement(Object buffer, int nPos, boolean remplacerBuffer)
    {
      // Without remplacerBuffer, notifications are paused for the insert and the remove, so
      // neither step notifies. The finally block restores them even if a step throws.
      if( !remplacerBuffer )
      {
        modele.setNotifyOnChange(false) ;
      }
      try
      {
        modele.insert( (WDAbstractZoneRepetee.WDItemZR)buffer, nPos) ;
        // The insert pushes the old item to nPos+1, where it is then removed. For example, A,B,C
        // with X inserted at 1 becomes A,X,B,C and then A,X,C.
        WDAbstractZoneRepetee.WDItemZR bufferSuppr = modele.getItem(nPos + 1);
        if (bufferSuppr != null)
        {
          modele.remove(bufferSuppr) ;
        }
      }
      finally
      {
        if( !remplacerBuffer )
        {
          modele.setNotifyOnChange(true) ;
        }
      }
    }

    @Override public void trier(Comparator itemComparator)
    {
      modele.sort(itemComparator) ;
    }

    @Override public void actualiser()
    {
    }

    @Override public int getNbElements()
    {
      return modele.getCount() ;
    }

    @Override public Object getModeleInterne()
    {
      return modele ;
    }

    @Override public void supprimer(int indice)
    {
      // The edit in progress ends only if its view index, converted to a model index, equals the
      // row being removed.
      if( (WDZoneRepetee.isSaisieEnCours(zoneRepetee)) && (zoneRepetee.convertirIndiceVueVersModele(WDZoneRepetee.getSaisieEnCours(zoneRepetee).getIndiceVue()) == indice) )
      {
        WDZoneRepetee.getSaisieEnCours(zoneRepetee).terminer() ;
      }
      // The removal goes through the item object, so the adapter drops the first item equal to it.
      modele.remove(modele.getItem(indice)) ;
    }
}
