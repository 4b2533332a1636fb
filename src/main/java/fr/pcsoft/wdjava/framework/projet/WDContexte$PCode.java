package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.IWDAction;
import fr.pcsoft.wdjava.framework.exception.GestionErreurNonFatale;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;

/**
 * Classe permettant le stockage des informations d'un code processus
 * 
 */
public class WDContexte$PCode
{

    /**
     * Séparateur utilisé pour la représentation textuelle du PCode
     */
    private static final String SEPARATEUR = dechiffrer(chaineEnChars(""));

    /**
     * Traitement en cours sur le PCode
     */
    int type = 14;

    /**
     * Objet auquel appartient le processus
     */
    ChampListeHost objet = null;

    /**
     * Nom du processus
     */
    String nom = null;

    /**
     * Gestionnaire d'erreur non fatale associé au processus
     */
    GestionErreurNonFatale gestionErreur = null;

    /**
     * Action de fin à exécuter lors de la notification de fin de fonction
     */
    IWDAction actionFin = null;

    /**
     * 
     * Constructeur de la classe
     * 
     * @param p_type
     *            type du code processus
     * @param p_objet
     *            L'objet pour lequel est exécuté le PCode
     */
    public WDContexte$PCode(int p_type, ChampListeHost p_objet)
    {
        type = p_type;
        objet = p_objet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuilder tmpBuffer = new StringBuilder();
        tmpBuffer.append(type);
        tmpBuffer.append(SEPARATEUR);
        tmpBuffer.append(objet != null ? objet._getNom() : "");
        tmpBuffer.append(SEPARATEUR);
        tmpBuffer.append(nom);
        return tmpBuffer.toString();
    }

    /**
     * Retourne l'identifiant du code processus
     * @return Retourne l'identifiant du code processus
     */
    public final int getId()
    {
        return type;
    }

    /**
     * libére les ressources uilisées par l'objet
     * <br>Cette dernière ne servira donc plus
     */
    public void release()
    {
        objet = null;
        gestionErreur = null;
        actionFin = null;
    }

    /**
     * Décrypte la chaine précisée par un XOR dépendant de la position du caractère
     * @param p_chaine la chaine caractère à décrypter
     * @return la chaine décryptée
     */
    private static String dechiffrer(char[] p_chaine)
    {
        int iLong = p_chaine.length;
char c = 0;
for (int i = 0; i < iLong; i++) {
c = p_chaine[i];
switch (i % 5) {
case 0:
  c ^= 060;
  break;
case 1:
  c ^= 037;
  break;
case 2:
  c ^= 0121;
  break;
case 3:
  c ^= 026;
  break;
default:
  c ^= 035;
}
p_chaine[i] = c;
}
return (new String(p_chaine)).intern();
    }

    /**
     * Transforme une chaine en tableau de caractères en gérant le cas où la chaine ne comporte q'un unique caractère
     * @param p_chaine la cahine à transformer
     * @return le tableau des caractères
     */
    private static char[] chaineEnChars(String p_chaine)
    {
        char[] retour = p_chaine.toCharArray();
        if(retour.length == 1)
        {
            // Chaîne courte : applique la clé au premier caractère
            retour[0] ^= 035;
        }
        return retour;
    }
}
