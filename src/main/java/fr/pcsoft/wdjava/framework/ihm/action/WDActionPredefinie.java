/*
 * Sends a predefined action code from ActionCodes, with its WDObjet parameters, to the code that
 * runs it, and reports whether it ran. executeActionPredefinie is the entry point: it sends
 * window, edit, browse and system codes to private helpers or to SystemActionPredefinie, and runs
 * the rest itself. Most paths act on the window that is current in WDAppelContexte. Parameter
 * counts are checked by checkParameterCount, and both error texts come from the messages array,
 * which is built once when the class loads.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hyperfile.DataSource;
import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.DelayedComponent;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractFenetre;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDActionPredefinie implements ActionCodes
{
	/**
	 * Index 0 is the format for the parameter-count error and index 1 is the format for the
	 * unknown-code error; each goes through toKeyChars and then decryptString.
	 */
	private static String[] messages={decryptString(toKeyChars("")),
															decryptString(toKeyChars(""))};

	/**
	 * Applies copy, cut or paste to the control named by the window's getChampPrecedent, looked up
	 * with WDIndirection.get. Returns false when there is no window, no such name, an object that
	 * is not a control, or a code other than these three.
	 */
	private static boolean executeEditAction(int nTypeAction,WDObjet[] aParam)
	{
		boolean bOK = false;
		WDAbstractFenetre win = (WDAbstractFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if(win!=null)
		{
			String sCtrlName = win.getChampPrecedent();
			if(sCtrlName!=null)
			{
				WDObjet wdObj = WDIndirection.get(sCtrlName, 4);
				if(wdObj!=null && wdObj.isChamp())
				{
					switch (nTypeAction) {
						case COPY:
							((ChampConteneur)wdObj).copier();
							bOK = true;
							break;
							
						case CUT:
							((ChampConteneur)wdObj).couper();
							bOK = true;
							break;
							
						case PASTE:
							((ChampConteneur)wdObj).coller();
							bOK = true;
							break;
					}
				}
			}
		}
		return bOK;
	}

	/**
	 * Si aParam[0] est vrai, envoyer un message de confirmation pour confirmer (ou annuler) la fermeture de la session d'exécution.
	 * Si la confirmation est acceptée alors la session est fermée.
	 * @param aParam
	 * @return true si l'application a été arrêtée
	 */
	private static boolean quitApplication(WDObjet[] aParam)
	{
		checkParameterCount(2, aParam);

		/*
		 * Confirmer fermeture ?
		 */
		boolean bExit = aParam[0].getBoolean()?DialogManager.getInstance().showByType(2,aParam[1].getString(),new String[0],1)!=0:true;
		if( bExit)
		{
			/*
			 * Arréter l'application.
			 */
			WDProjet.getInstance().terminerApplication();
		}

		return bExit;	
	}


	/**
	 * Lancer le parcours sur le fichier et la rubrique parcourus par la fenêtre courante.
	 * @param nTypeAction Code de l'action prédéfinie d'exploration de fichier
	 * @param aParam Aucun paramètre
	 * @return true si le parcours a été ouvert, sinon false
	 */
	private static boolean executeBrowseAction(int nTypeAction, WDObjet[] aParam) {
		boolean bOk = false;
		WDAbstractFenetre win = (WDAbstractFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		// Returns false when there is no current window; otherwise returns what
		// DataSource.evaluate gives for the code and the window's browsed file and field.
		if(win!=null) {
			bOk = WDAppelContexte.getOrCreateContexte(DataSource.class)
					.evaluate(nTypeAction, win.getFichierParcouru(), win.getRubriqueParcourue());
		}
		return bOk;
	}






	/**
	 * UNSUPPORTED is always reported as not executed, whatever the parameters.
	 */
	private static boolean unsupportedAction(WDObjet[] aParam)
	{
		return false;
	}


	private static boolean executeWindowAction(int nTypeAction,WDObjet[] aParam)
	{
		boolean bOK = false;
		WDAbstractFenetre win = (WDAbstractFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if(win!=null)
		{
			switch (nTypeAction)
			{
				case CLOSE:
					win.ferme(true,true,null);
					bOK = true;
					break;

				case CLOSE_WITH_VALUE:
					// The return value is set only when at least one parameter is given; the
					// window closes either way.
					if(aParam!=null && aParam.length>0) {
						win.setValeurRenvoyee(aParam[0]);
					}
					win.ferme(true,true,null);
					bOK = true;
					break;

				case CAPTURE_SCREEN:
					win.captureEcran();
					bOK = true;
					break;

				case TOGGLE_MAXIMIZE:
					// Switches state: a maximised window is restored, and any other window is
					// maximised.
					if (win.isMaximisee()) {
						win.restaure();
					} else {
						win.maximise();							
					}
					bOK = true;
					break;							

				case MAXIMIZE:
					win.maximise();
					bOK = true;
					break;

				case ICONIZE:
					win.iconise();
					bOK = true;
					break;

				case RESTORE:
					win.restaure();
					bOK = true;
					break;

			}
		}
		return bOK;
	}

	protected static void checkParameterCount(int nbParamMin,WDObjet[] aParam) {
		// A null array counts as zero parameters. For example, a minimum of 2 with one parameter
		// raises messages[0] filled with "2" and "1".
		int nNbParamActuel = aParam!=null?aParam.length:0;
		if(nNbParamActuel<nbParamMin) {
			WDErreurManager.throwError(WDMSG.getMessageWith2Args(messages[0],String.valueOf(nbParamMin),String.valueOf(nNbParamActuel)));
		}
	}

	/**
	 * Méthode d'exécution d'une action pré-définie
	 * @param nActionID ID de l'action prédéfinie
	 * @param aParam Liste des paramètres attendus
	 * @return true si l'action a été exécutée, sinon false.
	 */
	public static boolean executeActionPredefinie(int nActionID,WDObjet[] aParam)
	{
		boolean bActionExecute=false;

		switch (nActionID)
		{
			// NONE reports success without doing anything, as ACKNOWLEDGE does below.
			case NONE:
				bActionExecute = true;
				break;
					
					
			case CLOSE:
			case CLOSE_WITH_VALUE:
			case MAXIMIZE:
			case ICONIZE:
			case RESTORE:
			case TOGGLE_MAXIMIZE:
			case CAPTURE_SCREEN:
				bActionExecute = executeWindowAction(nActionID,aParam);
				break;
					
			case OPEN_WINDOW:
			{
				checkParameterCount(1, aParam);
				WDAbstractFenetre.ouvrirFenetre(aParam[0], 2, null);
				bActionExecute = true;
			}
			break;
					
			case UNSUPPORTED:
				bActionExecute = unsupportedAction(aParam);
				break;
					
			case TERMINATE_APPLICATION:
				bActionExecute = quitApplication(aParam);
				break;
					
			// Partie Actions d'édition
			case COPY:
			case CUT:
			case PASTE:
				bActionExecute = executeEditAction(nActionID,aParam);
				break;
					
			case FILE_BROWSE_FIRST:
			case FILE_BROWSE_LAST:
			case RUBRIQUE_BROWSE_FIRST:
			case RUBRIQUE_BROWSE_LAST:
				bActionExecute = executeBrowseAction(nActionID,aParam);
				break;

			case RESET_FIELDS:
				/* Réinitialiser les champs de la fenêtre courrante */
				{
					WDAbstractFenetre win = (WDAbstractFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
					// Success is reported even when no window is current, in which case nothing is
					// reset.
					if( win !=null) {
						win.raz(true);
					}
					bActionExecute = true;
				}
				break;
				
			case CALL_PCODE:
				checkParameterCount(1, aParam);
				// The PCode call is made only when the parameter is a DelayedComponent; true is
				// returned either way.
				if( aParam[0] instanceof DelayedComponent) {
					((ChampConteneur)aParam[0]).appelPCode(18);
				}
				bActionExecute = true;
				break;
						
			case ACKNOWLEDGE:
				bActionExecute = true;
				break;
					
			case EXECUTE_COMMAND:				
				checkParameterCount(1, aParam);
				DialogManager.getInstance().showByType(0,aParam[0].getString(),new String[0],0);
				bActionExecute = true;
				break;
					
			case DEBUG_OUTPUT:
			case OUTPUT_LOG:
			case TOGGLE_ORIENTATION:
				bActionExecute = SystemActionPredefinie.executeSystemAction(nActionID,aParam);
				break;
				
			case CALLBACK_PROCEDURE:
			case CALLBACK_PROCEDURE_ASYNC:
				checkParameterCount(1, aParam);				
				// The first parameter names the procedure and the rest are shifted into a new
				// array, so three parameters give two callback arguments and one parameter gives
				// none.
				WDObjet[] aParamCallBack=new WDObjet[aParam.length-1];
				System.arraycopy(aParam, 1, aParamCallBack, 0, aParamCallBack.length);
				try {
					WDCallback.executerProcedureCallback(aParam[0].getString(),aParamCallBack);
				} catch (Exception e) {
					WDErreurManager.handleThrowable(e);
				}								
				bActionExecute = true;
				break;
				
			default:
				// Unknown codes raise messages[1] with the code as text; the result stays false.
				WDErreurManager.throwError(WDMSG.getMessageWithArg(messages[1], String.valueOf(nActionID)));
				break;
		}

		return bActionExecute;
	}
	
	private static String decryptString(char[] k) {
	  // Each char is XORed in place with one of five values chosen by its index modulo 5, so the
	  // pattern repeats every five chars; the result is interned.
	  for(int i=0,m=k.length;m>i;i++){
	    char c=k[i];
	    int key;
	    switch(i%5) {
	     case 0:
		      key=0x16;
		      break;
	     case 1:
		      key=0x26;
		      break;
	     case 2:
		      key=0x77;
		      break;
	     case 3:
		      key=0x7e;
		      break;
	     default:
		      key=0x6d;
		      break;
	    }
	    k[i]=(char)(key^c);
	  }
	  return new String(k).intern();
	}
	
	private static char[] toKeyChars(String k) {
	  char[] chars=k.toCharArray();
	  // Only a one-char array has its char combined first with the last of the five values; empty
	  // or longer input is returned unchanged.
	  if(chars.length == 1) {
	    chars[0]^=0x6d;
	  }
	  return chars;
	}

}
