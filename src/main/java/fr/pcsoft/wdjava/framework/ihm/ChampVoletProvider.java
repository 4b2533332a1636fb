package fr.pcsoft.wdjava.framework.ihm;

public interface ChampVoletProvider extends ChampContainer, UIComponent {

  /**
   * Permet de récupérer l'objet Volet associée au champ
   * 
   * @param champ Le champ pour lequel il faut retrouver le Volet
   * @return L'objet Volet
   */
  fr.pcsoft.wdjava.framework.ihm.Volet getVoletFromChamp(WDAbstractChamp champ);
}
