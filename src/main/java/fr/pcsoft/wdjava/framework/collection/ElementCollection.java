/*
 * Declares what a collection of WDObjet elements must offer: adding, inserting at a position,
 * lookup by index or name, searching, sorting, deleting one or all, counting, and creating a
 * traversal with its own iteration variable.
 */
package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;

public interface ElementCollection {
    public int ajouterElement(WDObjet element);

    public int chercher(int type, WDObjet[] valeurs);

    public IWDParcours creerParcours(WDObjet variable, WDObjet cle, WDObjet debut, WDObjet fin, boolean inverse, boolean option);

    public WDObjet creerVariableParcours();

    public WDObjet getElementByIndice(long indice);

    public WDObjet getElementByName(String nom);

    public long getNbElementTotal();

    public int getTypeElement();

    public void insererElement(WDObjet element, WDObjet position);

    public boolean isAlloue();

    public void supprimerElement(WDObjet element);

    public void supprimerTout();

    public void trier(int sens, WDObjet critere);
}
