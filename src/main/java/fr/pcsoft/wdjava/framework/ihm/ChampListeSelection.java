package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;
import android.widget.AdapterView;

import fr.pcsoft.wdjava.framework.ihm.liste.style.SelectionStyle;

/**
 * Classe abstraite de gestion de la sélection d'une ligne dans une liste.
 */
abstract public class ChampListeSelection extends WDAbstractChampListe implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/**
	 * La ligne sélectionné dans la liste (commence à 1).
	 */
	protected int selectedLine = -1;

	/**
	 * Permet d'exécuter le p-code "associé" à la liste lors d'une sélection de ligne.
	 * @param indiceLigne
	 *            L'index de la ligne (commence à 0).
	 */
	protected void execPCodeSelectionLigne(final int indiceLigne) {
		appelPCode(33);
	}

  protected void setStyleSelection(int indexLigne, int indexCol, SelectionStyle style) {		
	}

  @Override
  protected void activerEcouteurLongPress() {
  }
  
	/**
	 * Permet d'obtenir le numéro de la ligne sélectionné.
	 * 
	 * @return si aucune sélection n'a été effectué, le résultat sera égal à -1.
	 */
	@Override
	public int getElementSelectionne() {
		if (this.selectedLine <= 0 || this.selectedLine > getNbElement()) {
			this.selectedLine = -1;
		}
		return this.selectedLine;
	}

  @Override
  public int getNbLigneAffichee() {
    int result = getNbLigneVisible(true);
    int nbElement = getNbElement();

    if (nbElement <= result) {
      result = nbElement;
    }
    return result;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position commence à 0 (et pas à 1)
    this.selectedLine = position+1;
    // Si le champ n'est pas bloqué
    if(!isBloqueTouchEvent()){
      int etat = _getEtat();
      if ((etat == 0 || etat == 1) && !ignoreSelection) {
        // Exécute le p-code
        execPCodeSelectionLigne(position);
        // Exécute le p-code de sélection du conteneur
        ((ChampListeHost)conteneurParent).appelPCode(17);
        // La liste est modifiée
        setModifie(true);
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    this.selectedLine = position+1;
    // Si le champ n'est pas bloqué
    if(!isBloqueTouchEvent()){
      int etat = _getEtat();
      if ((etat == 0 || etat == 1) && !ignoreSelection) {
        appelPCode(1122);
      }
      return false;
    }
    return true;
  }
  
  
}
