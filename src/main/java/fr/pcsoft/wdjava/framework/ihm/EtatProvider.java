package fr.pcsoft.wdjava.framework.ihm;

public interface EtatProvider
{
  public static final int ETAT_1 = 1;
  public static final int ETAT_2 = 2;
  public static final int ETAT_3 = 3;
  public static final int ETAT_4 = 4;
  public static final int ETAT_5 = 5;

  /**
   * @return L'état interne de l'élément (voir les constantes ETAT_*).
   */
  int getEtatInterne();
}
