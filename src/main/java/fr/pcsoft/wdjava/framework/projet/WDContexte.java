package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.IWDAction;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.GestionErreurNonFatale;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.poo.PooUtils;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.state.Releasable;
import fr.pcsoft.wdjava.framework.thread.ThreadContext;

import java.util.LinkedList;

/**
 * Contexte d'exécution du projet et des processus en cours
 * <br>C'est à travers ce contexte que l'on peut accéder à tout type d'information sur la situation d'exécution en cours :
 * fonction en cours, code processus en cours..
 * 
 */
public class WDContexte implements Releasable
{

    /**
     * Code processus P_CODE_PROJET
     */
    private static final int P_CODE_PROJET = 0;
    /**
     * Code processus P_CODE_FEN
     */
    private static final int P_CODE_FEN = 1;
    /**
     * Code processus P_CODE_EXEC_WEBSERVICE
     */
    private static final int P_CODE_EXEC_WEBSERVICE = 2;
    /**
     * Code processus P_CODE_EXEC_WEBSERVICE_REST
     */
    private static final int P_CODE_EXEC_WEBSERVICE_REST = 3;
    /**
     * Code processus P_CODE_EXEC_RT
     */
    private static final int P_CODE_EXEC_RT = 4;
    /**
     * Code processus P_CODE_EXEC_REQSQL
     */
    private static final int P_CODE_EXEC_REQSQL = 5;
    /**
     * Code processus P_CODE_EXEC_CB
     */
    private static final int P_CODE_EXEC_CB = 6;

    /**
     * Chaînes utilisées pour la construction des messages
     */
    private static String[] chainesMessages = new String[]{
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")),
            dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars("")), dechiffrer(chaineEnChars(""))};

    /**
     * Liste chainée des processus composant la pile des appels
     */
    private LinkedList pcodes = new LinkedList();
    
    /**
     * Liste chainée des parcours de liste en cours
     */
    private LinkedList parcours = null;

    /**
     * Flag indiquant si le thread en cours est marqué comme actif
     */
    private volatile boolean threadActif = false;

    /**
     * Flag indiquant qu'une demande d'arrêt du thread a été demandé
     * <br>Lorsqu'il est à vrai et que le prochain PCode est déclenché
     * le thread sera stoppé en exécutant lui même la demande d'arrêt
     */
    private volatile boolean arretDemande = false;

    /**
     * Id du nom de la fonction ouverte en cours
     */
    private String idFonctionWL = ""; //$NON-NLS-1$
    /**
     * Flag indiquant que la fonction de WL est en fait une HF
     */
    private boolean fonctionHF = false;

    /**
     * La dernière erreur non fatale en cours survenue durant l'exécution d'un PCode
     */
    private WDErreurNonFatale derniereErreurNonFatale = null;

    /**
     * Flag indiquant si une erreur est survenue pendant l'exécution de la fonction en cours
     */
    private boolean erreurDetectee = false;

    /**
     * Flag indiquant si les appels aux PCodes sont autorisés ou non
     */
    private boolean appelPCodeActif = true;

    /**
     * Trouve l'objet représenté par le PCode, en remontant la pile des appels si nécessaire
     * 
     * @param p_pcode
     *            le PCode à tester
     * @param p_position
     *            la position du PCode dans la pile des appels
     * @return l'objet recherché si ce dernier a été trouvé
     */
    private ChampListeHost trouverObjet(PCode p_pcode, int p_position)
    {
        ChampListeHost objet = p_pcode.objet;
        if(objet == null)
        {
            int i = p_position + 1;
            int iNbPcodes = pcodes.size();
            while(objet == null && i < iNbPcodes)
            {
                objet = ((PCode) pcodes.get(i)).objet;
                i++;
            }
        }
        return objet;
    }

    /**
     * Retourne le nom du PCode à partir de son PCode et de l'objet
     * 
     * @param p_pcode
     *            le PCode à analyser
     * @param p_objet
     *            l'objet associé au PCode
     * @return le nom formaté du PCode
     */
    private String formaterNomPCode(PCode p_pcode, ChampListeHost p_objet)
    {
        String strPcode = ""; //$NON-NLS-1$

        String strObjet = null;
        if(p_objet != null)
        {
            strObjet = p_objet.getNomComplet().getString();
        }
        else
        {
            strObjet = WDProjet.getInstance().getNom();
        }
        switch(p_pcode.type)
        {
            case 2:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[2],
                        strObjet);
                break;
            case 3:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[15],
                        strObjet);
                break;
            case 5:
            case 13:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[12],
                        strObjet);
                break;
            case 9:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[20],
                        PooUtils.getNomAffichage(p_pcode.nom));
                break;
            case 10:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[26],
                        PooUtils.getNomAffichage(p_pcode.nom));
                break;
            case 11:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[19],
                        strObjet);
                break;
            case 12:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[40],
                        strObjet);
                break;
            case 14:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[29],
                        strObjet);
                break;
            case 15:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[23],
                        strObjet);
                break;
            case 16:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[39],
                        strObjet);
                break;
            case 17:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[14],
                        strObjet);
                break;
            case 18:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[25],
                        strObjet);
                break;
            case 19:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[46],
                        strObjet);
                break;
            case 20:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[34],
                        strObjet);
                break;
            case 21:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[16],
                        strObjet);
                break;
            case 22:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 23:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 24:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 25:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 26:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[24],
                        strObjet);
                break;
            case 27:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[21],
                        strObjet);
                break;
            case 28:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 29:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 30:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[0],
                        strObjet);
                break;
            case 31:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[31],
                        strObjet);
                break;
            case 32:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[5],
                        strObjet);
                break;
            case 33:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[1],
                        strObjet);
                break;
            case 34:
                strPcode = ""; //$NON-NLS-1$
                break;
            case 35:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[37],
                        strObjet);
                break;
            case 36:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[10],
                        strObjet);
                break;
            case 116:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[3],
                        strObjet);
                break;
            case 117:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[17],
                        strObjet);
                break;
            case 118:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[33],
                        strObjet);
                break;
            case 120:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[43],
                        strObjet);
                break;
            case 124:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[28],
                        strObjet);
                break;
            case 1101:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[42],
                        strObjet);
                break;
            case 1102:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[30],
                        strObjet);
                break;
            case 1103:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[4],
                        strObjet);
                break;
            case 1104:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[27],
                        strObjet);
                break;
            case 1105:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[6], strObjet);
                break;
            case 1106:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[38],
                        strObjet);
                break;
            case 1107:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[45],
                        strObjet);
                break;
            case 1108:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[22],
                        strObjet);
                break;
            case 1109:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[9], strObjet);
                break;
            case 1110:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[18],
                        strObjet);
                break;
            case 1111:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[32],
                        strObjet);
                break;
            case 1112:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[41],
                        strObjet);
                break;
            case 1114:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[8], strObjet);
                break;
            case 1115:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[7], strObjet);
                break;
            case 1116:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[47],
                        strObjet);
                break;
            case 1117:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[36],
                        strObjet);
                break;
            case 1118:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[44],
                        strObjet);
                break;
            case 1119:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[11],
                        PooUtils.getNomAffichage(p_pcode.nom));
                break;
            case 1120:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[13],
                        PooUtils.getNomAffichage(p_pcode.nom));
                break;
            case 1121:
                strPcode = WDMSG.getAltMessageWithArg(chainesMessages[35],
                        PooUtils.getNomAffichage(p_pcode.nom));
                break;
        }

        return strPcode;
    }

    /**
     * 
     * Marque le thread en cours comme actif
     * <br> Par défaut, le thread est considéré comme inactif
     */
    private final void marquerThreadActif()
    {
        threadActif = true;
    }

    /**
     * 
     * Termine le thread précisé (le thread en cours si NULL)
     * <br>Si ce n'est pas un thread de contexte, l'application est terminée
     * 
     */
    private final void terminerThread(Thread p_thread)
    {
        Thread threadEnCours = (p_thread == null ? Thread.currentThread()
                : p_thread);
        if(!(threadEnCours instanceof ThreadContext))
        {
            WDProjet.getInstance().terminerApplication();
        }
        else
        {
            if(Thread.currentThread() == threadEnCours)
            {
                throw new ThreadDeath();
            }
        }
    }

    /**
     * Arrête le thread en cours si une demande a été faite
     * <br>A appeler en fin d'exécution de fonction WL ou HF
     */
    private final void arreterThreadSiDemande()
    {
        // Gestion auto de l'arrêt d'un thread
        if(threadActif)
        {
            // On teste si l'arrêt a été demandé
            if(arretDemande)
            {
                terminerThread(null);
            }
            threadActif = false;
        }
    }

    /**
     * Retourne la fenêtre du contexte d'exécution en cours
     * <br>Concerne la fenêtre dans laquelle l'exécution est effectuée
     * @return Retourne la fenêtre en cours ou NULL si l'exécution en cours n'est pas associée à une fenêtre
     */
    public static ChampListeHost getMaFenetre()
    {
        return (ChampListeHost) WDAppelContexte.getContexte()
                .getFenetreEnCours();
    }

    /**
     * Retourne la valeur de la source de l'objet
     * @return Retourne la valeur en cours de l'objet source
     */
    public static WDObjet getMaSource()
    {
        return WDAppelContexte.getContexte().getSourceEnCours();
    }

    /**
     * Retourne l'objet associé au contexte d'exécution en cours
     * @return l'objet en cours ou NULL si aucun objet n'est concerné pour l'exécution en cours
     */
    public static ChampListeHost getMoiMeme()
    {
        return WDAppelContexte.getContexte().getObjetEnCours();
    }

    /**
     * Retourne l'objet parent de l'exécution en cours
     * <br>celui ci sera NULL si l'objet en cours d'exécution n'a pas de parent
     * @return le parent associé au contexte d'exécution en cours
     */
    public static ChampListeHost getMonParent()
    {
        return WDAppelContexte.getContexte().getParentEnCours();
    }

    /**
     * Décrypte la chaine précisée
     * <br>Le décryptage En XOR est fait caractère par caractère selon la position du caractère à decryper
     * @param p_chaine la chaine caractère à décrypter
     * @return la chaine décryptée
     */
    private static String dechiffrer(char[] p_chaine)
    {
        int iLong = p_chaine.length;
        char c = 0;
        for (int i = 0; i < iLong; i++)
        {
            c = p_chaine[i];
            switch(i % 5)
            {
                case 0:
                    c ^= 071;
                    break;
                case 1:
                    c ^= 064;
                    break;
                case 2:
                    c ^= 0172;
                    break;
                case 3:
                    c ^= 0135;
                    break;
                default:
                    c ^= 042;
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
            retour[0] ^= 042;
        }
        return retour;
    }

    /**
     * Active la gestion automatique des erreurs non fatales pour le processus en cours
     * 
     * @param p_prioriteErreur
     *            priorité de la gestion automatique des erreurs
     * @param p_objet
     *            Objet en cours d'exécution de processus
     * @throws WDErreurNonFatale
     */
    public void activerGestionAutoErreurNonFatale(int p_prioriteErreur,
            Object p_objet) throws WDErreurNonFatale
    {
        if(!pcodes.isEmpty())
        {
            PCode pcode = (PCode) pcodes.getFirst();
            pcode.gestionErreur = new FatalErrorHandler(
                    this,
                    p_prioriteErreur,
                    p_objet,
                    pcode);
        }
    }

    /**
     * 
     * Permet de demander l'arrêt du thread HF précisé et attend sa fin d'exécution
     * 
     * @param p_iTimeOut
     *            Le timeout sur l'attente de la fin du thread en ms. Une valeur négative est utilisée pour attendre la fermeture sans timeout
     * @param p_thread
     *            le thread à stopper
     * @return FAUX si le thread n'est pas marqué actif ou s'il est toujours actif à la fin du timeout
     */
    public final boolean demanderArretThread(int p_iTimeOut, Thread p_thread)
    {
        boolean resultat = false;
        arretDemande = true;
        if(threadActif)
        {
            long tempsDebut = System.currentTimeMillis();
            try
            {
                if(p_iTimeOut < 0)
                {
                    p_thread.join();
                }
                else
                {
                    p_thread.join(p_iTimeOut);
                }
            }
            catch(InterruptedException e)
            {
                return resultat;
            }
            if(p_iTimeOut <= 0
                    || System.currentTimeMillis() - tempsDebut < p_iTimeOut)
            {
                resultat = true;
            }
        }
        return resultat;
    }

    /**
     * Permet de dépiler le dernier parcours empilé
     * 
     * @return NULL si aucun parcours n'est présent sinon le dernier parcours empilé
     */
    public IWDParcours depileParcours()
    {
        IWDParcours parcoursRetour = null;
        if(parcours != null && !parcours.isEmpty())
        {
            parcoursRetour = (IWDParcours) parcours.removeFirst();
        }
        return parcoursRetour;
    }

    /**
     * 
     * Permet de désactiver l'appel à tout PCode
     */
    public final void desactiverAppelPCodes()
    {
        appelPCodeActif = false;
    }

    /**
     * Empile un nouveau parcours
     * 
     * @param p_parcours
     *            Le parcours a empiler
     */
    public void empileParcours(IWDParcours p_parcours)
    {
        if(parcours == null)
        {
            parcours = new LinkedList();
        }
        parcours.addFirst(p_parcours);
    }

    /**
     * Enregistre une action de fin à exécuter au processus en cours
     * 
     * @param p_actionFin
     * @see fr.pcsoft.wdjava.framework.IWDAction
     */
    public void enregistrerActionFinPCode(IWDAction p_actionFin)
    {
        if(!pcodes.isEmpty())
        {
            PCode pcode = (PCode) pcodes.getFirst();
            pcode.actionFin = p_actionFin;
        }
    }

    /**
     * 
     * Exécute le traitement pour la gestion des erreurs non fatales pour le processus précisé à travers son index de processus
     * 
     * @param p_erreur
     *            Exception de l'erreur non fatale survenue
     * @param p_indexPcode
     *            index de processus en cours d'exécution
     */
    public void executerTraitementErreurNonFatale(WDErreurNonFatale p_erreur,
            int p_indexPcode)
    {
        if(p_indexPcode < pcodes.size())
        {
            PCode pcode = (PCode) pcodes.get(p_indexPcode);
            // Demande de gestion automatique des erreurs ?
            if(pcode.gestionErreur != null)
            {
                // Types de gestion 5 et 6 : l'erreur peut être reprise par les processus appelants
                if((pcode.gestionErreur.getTypeGestion() == 5)
                        || (pcode.gestionErreur.getTypeGestion() == 6))
                {
                    try
                    {
                        p_erreur.setIndexPCode(p_indexPcode);
                        pcode.gestionErreur.traiterErreur(p_erreur);
                    }
                    catch(WDErreurNonFatale erreur)
                    {
                        // Lance la procédure d'erreur sur le processus du dessus
                        int iProchainPcode = p_indexPcode + 1;
                        if(iProchainPcode < pcodes.size())
                        {
                            executerTraitementErreurNonFatale(
                                    p_erreur,
                                    iProchainPcode);
                        }
                    }
                    // Relance l'erreur depuis le processus au sommet de la pile
                    if(p_indexPcode == 0)
                    {
                        throw p_erreur;
                    }
                }
                else
                {
                    pcode.gestionErreur.traiterErreur(p_erreur);
                }
            }
        }
    }

    /**
     * Fin d'exécution d'une fonction WL
     * <br>Permet de détruire les informations associées à l'exécution intermédiaire
     * d'une fonction WL
     */
    public void finExecFoncWL()
    {
        // Reset des informations associées à fonction WL en cours
        idFonctionWL = ""; //$NON-NLS-1$
        fonctionHF = false;
        arreterThreadSiDemande();
    }

    /**
     * Dépile le PCode en cours et exécute son action de fin
     */
    public void finPCode()
    {
        if(!pcodes.isEmpty())
        {
            PCode pcode = (PCode) pcodes.removeFirst();
            // On exécute l'action en cours si elle est différente de NULL
            if(pcode.actionFin != null)
            {
                pcode.actionFin.execute();
            }
            pcode.release();
        }
    }

    /**
     * Retourne la dernière erreur non fatale survenue durant l'exécution en cours
     * @return La dernière erreur non fatale survenue
     */
    public final WDErreurNonFatale getDerniereErreurNonFatale()
    {
        return derniereErreurNonFatale;
    }

    /**
     * Retourne la fenêtre du contexte d'exécution en cours
     * <br>Concerne la fenêtre dans laquelle l'exécution est effectuée
     * 
     * @return l'objet en cours s'il s'agit d'une fenêtre, sinon sa fenêtre mère, ou NULL si aucun objet n'est en cours
     */
    public <T extends FenetreNavigable> T getFenetreEnCours()
    {
        @SuppressWarnings("unchecked")
        T fen = null;
        ChampListeHost object = getObjetEnCours();
        if(object == null)
        {
            fen = null;
        }
        else if(object.isFenetre())
        {
            fen = (T) object;
        }
        else
        {
            fen = (T) object.getFenetreMere();
        }
        return fen;
    }

    /**
     * Retourne l'identifiant de la fonction WL en cours d'exécution
     * @return l'identifiant de la fonction WL parente
     */
    public final String getIdFonctionWLEnCours()
    {
        return idFonctionWL;
    }

    /**
     * Retourne l'objet instance à l'origine de l'exécution en cours
     * @return l'objet instance à l'origine de l'exécution en cours
     */
    public WDObjet getInstanceEnCours()
    {
        if(!pcodes.isEmpty())
        {
            PCode pcodecontexteListe = (PCode) pcodes.getFirst();
            if(pcodecontexteListe instanceof PCodeWithValue)
            {
                return PCodeWithValue.getValeur((PCodeWithValue) pcodecontexteListe);
            }
        }
        return null;
    }

    /**
     * Retourne le code processus de la pile des appels en cours
     * 
     * @return le code processus au sommet de la pile des appels
     */
    public PCode getLastPCode()
    {
        return !pcodes.isEmpty() ? (PCode) pcodes.getFirst() : null;
    }

    /**
     * Retourne le dernier parcours de la pile des parcours
     * 
     * @return Le dernier parcours présent dans la pile des parcours
     */
    public IWDParcours getLastParcours()
    {
        return parcours != null && !parcours.isEmpty() ? (IWDParcours) parcours.getFirst() : null;

    }

    /**
     * Retourne le nom de la classe WL en cours d'exécution
     * @return le nom de la classe WL parente
     */
    public String getNomClasseWLEnCours()
    {
        String nomClasse = ""; //$NON-NLS-1$
        if(!pcodes.isEmpty())
        {
            PCode pcodecontexteListe = (PCode) pcodes.getFirst();
            if(pcodecontexteListe instanceof PCodeWithValue)
            {
                nomClasse = PCodeWithValue.getValeurChaine((PCodeWithValue) pcodecontexteListe);
            }
        }
        return nomClasse;
    }

    /**
     * 
     * Retourne le nom complet de la fonction WL en cours d'exécution
     * 
     * @return le nom de la fonction ou vide si l'on n'est pas dans une fonction WL
     */
    public String getNomFonctionWLEnCours()
    {
        String nomFonction = ""; //$NON-NLS-1$
        if(!idFonctionWL.equals("")) //$NON-NLS-1$
        {
            // Retourne le message à partir de son id
            nomFonction = WDMSG.getMessage(idFonctionWL);
        }
        return nomFonction;
    }

    /**
     * Retourne le nom du dernier processus exécuté
     * 
     * @return le nom du processus ou la valeur d'initialisation du projet
     */
    public String getNomLastPCode()
    {
        String nomPcode = ""; //$NON-NLS-1$
        PCode pcode = getLastPCode();
        if(pcode != null)
        {
            nomPcode = formaterNomPCode(pcode, getObjetEnCours());
        }
        else
        {
            nomPcode = WDMSG.getAltMessageWithArg(chainesMessages[29],
                    WDProjet.getInstance().getNom());
        }
        return nomPcode;
    }

    /**
     * Retourne le nom lisible du processus à la position précisée de la pile des appels
     * 
     * @param p_position
     *            l'index de la pile des appels
     * @return le nom du processus en fonction de son type et de l'objet auquel il appartient
     */
    public String getNomPCode(int p_position)
    {
        p_position = Math.max(0, p_position);
        String nomPcode = ""; //$NON-NLS-1$
        if(p_position < pcodes.size())
        {
            PCode pcode = (PCode) pcodes.get(p_position);
            nomPcode = formaterNomPCode(pcode, trouverObjet(pcode, p_position));
        }
        return nomPcode;
    }

    /**
     * Retourne le nom du processus à la position précisée de la pile des appels sous une forme réduite
     * 
     * @param P_position
     *            l'index de la pile des appels
     * @return le nom du processus
     */
    public String getNomPCodeElement(int P_position)
    {
        P_position = Math.max(0, P_position);
        String nomPcode;
        if(P_position < pcodes.size())
        {
            PCode pcode = (PCode) pcodes.get(P_position);
            switch(pcode.type)
            {
                case 9:
                case 10:
                    nomPcode = PooUtils.getNomAffichage(pcode.nom);
                    break;

                case 1119:
                    nomPcode = PooUtils.getNomAffichage(pcode.nom);
                    break;

                case 1120:
                    nomPcode = pcode.nom + "" + WDMSG.formatAltMessage(chainesMessages[51]);
                    break;

                case 1121:
                    nomPcode = pcode.nom + "" + WDMSG.formatAltMessage(chainesMessages[50]);
                    break;
                default:
                {
                    ChampListeHost objet = trouverObjet(pcode, P_position);
                    nomPcode = objet != null ? objet.getNomComplet().getString()
                            : WDProjet.getInstance().getNom();
                    break;
                }
            }
        }
        else
        {
            nomPcode = ""; //$NON-NLS-1$
        }
        return nomPcode;
    }

    /**
     * Retourne l'objet associé au processus en cours d'exécution
     * 
     * @return l'objet accessible par WL ou NULL si aucun objet accessible
     */
    public ChampListeHost getObjetEnCours()
    {
        ChampListeHost objet = null;

        if(!pcodes.isEmpty())
        {
            objet = trouverObjet((PCode) pcodes.getFirst(), 0);
        }
        return objet;
    }

    /**
     * 
     * Retourne l'objet parent du processus en cours d'exécution
     * 
     * @return l'objet parent
     */
    public ChampListeHost getParentEnCours()
    {
        ChampListeHost objet = getObjetEnCours();
        if(objet == null)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(chainesMessages[48]));
        }
        return objet.getMonParent();
    }

    /**
     * Retourne la pile des appels sous forme littérale
     * <br>Cela peut permettre d'identifier où en est l'exécution du processus en cours
     * 
     * @return la pile des appels
     */
    public String getPileAppel()
    {
        StringBuffer pile = new StringBuffer();
        int iNbPCode = pcodes.size();
        for (int i = 0; i < iNbPCode; i++)
        {
            if(i > 0)
            {
                pile.append(chainesMessages[49]);
            }
            pile.append(getNomPCode(i));
        }
        return pile.toString();
    }

    /**
     * Retourne la source associé au processus en cours d'exécution <br>
     * 
     * @return la source de l'objet en cours
     */
    public WDObjet getSourceEnCours()
    {
        ChampListeHost objet = getObjetEnCours();
        if(objet == null)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(chainesMessages[48]));
        }
        return (WDObjet) objet.getMaSource();
    }

    /**
     * Retourne la taille de la pile des appels
     * 
     * @return le nombre de processus empilés
     */
    public int getTaillePileAppel()
    {
        return pcodes.size();
    }

    /**
     * Empile un nouveau P-code à partir de son type et de son objet
     * 
     * @param p_type
     * @param p_objet
     */
    public void initPCode(int p_type, ChampListeHost p_objet)
    {
        PCode pcode = new PCode(p_type, p_objet);
        pcodes.addFirst(pcode);
    }

    /**
     * 
     * Initialise le PCode lors de l'exécution d'un constructeur de classe
     * 
     * @param p_nomClasse
     *            Le nom de la classe instanciée lors de l'exécution du constructeur
     * @param p_instanceClasse
     *            L'instance de la nouvelle classe
     */
    public void initPCodeExecConstructeurClasse(String p_nomClasse,
            WDObjet p_instanceClasse)
    {
        PCodeWithValue pcodeclasse = new PCodeWithValue(
                1120,
                null);
        pcodeclasse.nom = p_nomClasse;
        PCodeWithValue.setValeur(pcodeclasse, p_instanceClasse);
        PCodeWithValue.setValeurChaine(pcodeclasse, p_nomClasse);
        pcodes.addFirst(pcodeclasse);
    }

    /**
     * 
     * Initialise le PCode lors de l'exécution d'un destructeur de classe
     * 
     * @param p_nomClasse
     *            Le nom de la classe lors de l'exécution du destructeur
     * @param p_instanceClasse
     *            L'instance de la classe
     */
    public void initPCodeExecDestructeurClasse(String p_nomClasse,
            WDObjet p_instanceClasse)
    {
        PCodeWithValue pcodeclasse = new PCodeWithValue(
                1121,
                null);
        pcodeclasse.nom = p_nomClasse;
        PCodeWithValue.setValeur(pcodeclasse, p_instanceClasse);
        PCodeWithValue.setValeurChaine(pcodeclasse, p_nomClasse);
        pcodes.addFirst(pcodeclasse);
    }

    /**
     * 
     * Initialise le P-code avant l'exécution de l'appel
     * <br> Si une demande d'arrêt du thread en cours a été demandée, le thread lance lui même l'exécution d'un terminate
     * 
     * @param p_nomClasse
     *            Nom de la classe
     * @param p_instanceClasse
     *            L'instance de la classe        
     * @param p_nomFonction
     *            Nom de la fonction invoquée
     */
    public void initPCodeExecMethodeClasse(String p_nomClasse,
            WDObjet p_instanceClasse, String p_nomFonction)
    {
        // On effectue un terminate() si une demande d'arrêt a été demandée
        if(arretDemande)
        {
            terminerThread(null);
        }

        // Empile le PCode
        PCodeWithValue pcodeclasse = new PCodeWithValue(
                1119,
                null);
        pcodeclasse.nom = p_nomClasse;
        PCodeWithValue.setValeur(pcodeclasse, p_instanceClasse);
        PCodeWithValue.setValeurChaine(pcodeclasse, p_nomClasse);
        pcodes.addFirst(pcodeclasse);
    }

    /**
     * Initialise le P-code avant l'exécution de l'appel
     * <br>Si une demande d'arrêt du thread en cours a été demandée, le thread lance lui même l'exécution d'un terminate
     * 
     * @param p_nomProc
     *            Nom de la procédure globale à appeler
     */
    public void initPCodeExecProcGlobale(String p_nomProc)
    {
        // On effectue un terminate() si une demande d'arrêt a été demandée
        if(arretDemande)
        {
            terminerThread(null);
        }

        // Empile le PCode
        PCode pcode = new PCode(9, null);
        pcode.nom = p_nomProc;
        pcodes.addFirst(pcode);
    }

    /**
     * Initialise le P-code avant l'exécution de l'appel
     * <br>Si une demande d'arrêt du thread en cours a été demandée, le thread lance lui même l'exécution d'un terminate
     * 
     * @param p_nomProc
     *            Nom de la procédure locale à appeler
     * @param p_objet
     *            Objet responsable de la procédure à appeler
     */
    public void initPCodeExecProcLocale(String p_nomProc, ChampListeHost p_objet)
    {
        // On effectue un terminate() si une demande d'arrêt a été demandée
        if(arretDemande)
        {
            terminerThread(null);
        }

        // Empile le PCode
        PCode pcode = new PCode(
                10,
                p_objet);
        pcode.nom = p_nomProc;
        pcodes.addFirst(pcode);
    }

    /**
     * 
     * Retourne la valeur du flag indiquant si les appels aux PCodes sont autorisés ou non
     * 
     * @return TRUE si l'appel est activé
     */
    public final boolean isAppelPCodeActif()
    {
        return appelPCodeActif;
    }

    /**
     * Retourne TRUE si une erreur est survenue durant l'exécution de la fonction en cours.
     * <br>Cela est valable tant qu'une nouvelle fonction n'est pas notifiée ou que l'on n'a pas
     * demandé la réinitialisation de l'érreur.<br>
     * 
     * @param p_bResetErreur TRUE si l'érreur doit être réinitialisée
     * @return true si une erreur s'est produite
     */
    public final boolean isErreurDetectee(boolean p_bResetErreur)
    {
        boolean bErreur = erreurDetectee;
        if(p_bResetErreur)
        {
            erreurDetectee = false;
        }
        return bErreur;
    }

    /**
     * Vérifie si le P-Code précisé est en cours d'exécution et est actuellement en premier
     * 
     * @param p_type
     *            Le P-code à tester
     * @param p_objet
     *            l'instance du processus à tester
     * @return VRAI si le processus est en cours d'exécution et est actuellement en premier
     */
    public boolean isExecPCode(int p_type, ChampListeHost p_objet)
    {
        boolean bIsPCode = false;
        if(!pcodes.isEmpty())
        {
            PCode pcode = (PCode) pcodes.getFirst();
            bIsPCode = pcode.type == p_type && pcode.objet == p_objet;
        }
        return bIsPCode;
    }

    /**
     * Vérifie si l'exécution en cours correspond à l'initialisation du projet
     * <br>
     * @return Retourne TRUE si la pile des appels est vide
     */
    public boolean isExecPCodeInitProjet()
    {
        return pcodes.isEmpty();
    }

    /**
     * Indique si la fonction WL en cours correspond à une fonction HF
     * @return Retourne true si la fonction WL à la frame en cours correspond à une fonction HF
     */
    public final boolean isFonctionHFEnCours()
    {
        return fonctionHF;
    }

    /**
     * 
     * Indique si une fonction WL (ou HF) est en cours d'exécution
     * 
     * @return Retourne TRUE si une fonction WL (ou HF) est en cours d'exécution
     */
    public final boolean isFonctionWLEnCours()
    {
        return !idFonctionWL.equals("");
    }

    /**
     * Vérifie la présence du processus indiqué dans la pile des processus
     * 
     * @param p_id
     *            L'identifiant du processus
     * @return true si le processus précisé est en cours d'exécution
     */
    public final boolean isPCodeEnCours(int p_id)
    {
        if(!pcodes.isEmpty())
        {
            int iNbPcodes = pcodes.size();
            for (int i = 0; i < iNbPcodes; i++)
            {
                if(((PCode) pcodes.get(i)).type == p_id)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 
     * Mémorise une nouvelle notification d'erreur non fatale
     * 
     * @param p_erreur
     *            Exception de l'erreur non fatale survenue
     */
    public final void notifErreurNonFatale(WDErreurNonFatale p_erreur)
    {
        // Mémorise la dernière erreur générée even non fatale
        derniereErreurNonFatale = p_erreur;

        // Mémorise la notification de l'erreur
        erreurDetectee = true;
    }

    /**
     * Notification de l'exécution d'une nouvelle fonction WL
     * <br>Elle permet d'enregistrer les informations liées à l'exécution en cours de la fonction
     * @param p_nomFonction le nom de la fonction à exécuter
     * @param p_bExecAsync TRUE si le thread en cours doit être marqué comme actif
     * @param p_bHF TRUE si la fonction WL est en fait une HF
     */
    public void notifExecFoncWL(String p_nomFonction, boolean p_bExecAsync,
            boolean p_bHF)
    {
        // Si une demande d'arrêt d'un thread HF a eu lieu, on demande son arrêt
        if(arretDemande)
        {
            terminerThread(null);
        }

        // Notifie la nouvelle fonction en cours d'exécution
        idFonctionWL = p_nomFonction;
        erreurDetectee = false;
        fonctionHF = p_bHF;

        // Marque le thread comme actif si nécessaire
        if(p_bExecAsync)
        {
            marquerThreadActif();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release()
    {
        if(pcodes != null)
        {
            PCode pcode = null;
            for( Object element : pcodes )
            {
                pcode = (PCode) element;
                pcode.release();
            }
            pcodes.clear();
            pcodes = null;
        }
        if(parcours != null)
        {
            for( Object element : parcours )
            {
                if(element != null)
                {
                    ((IWDParcours) element).release();
                }
            }
            parcours.clear();
            parcours = null;
        }
        derniereErreurNonFatale = null;
    }

/**
 * Classe permettant le stockage des informations d'un code processus
 * 
 */
public static class PCode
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
    public PCode(int p_type, ChampListeHost p_objet)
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
}
