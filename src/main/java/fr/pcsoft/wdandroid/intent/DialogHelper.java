/*
 * Runs modal waits keyed by an integer id. A caller takes an id from newWaitHandle and arranges
 * for a message with that id to reach getHandler(), as DismissListener does. It then blocks in
 * waitForHandle. On the main thread the wait runs nested Looper.loop() calls, and the handler
 * throws FinAttente to leave them; on another thread it waits on the attentesTerminees monitor.
 * The handler, the set of finished ids and the loop counter are static and shared by every wait.
 */
package fr.pcsoft.wdandroid.intent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

import java.util.HashSet;

/**
 * Attente modale : l'appelant attend qu'un message d'identifiant donné soit envoyé au handler (fin d'une boîte de
 * dialogue...), ou la fin du délai. Sur le thread principal, les messages continuent d'être traités pendant l'attente.
 */
public class DialogHelper
{
	/**
	 * Dernier identifiant d'attente attribué
	 */
	private static int dernierId = 0;

	/**
	 * Handler qui reçoit les messages de fin d'attente
	 */
	private static Handler handler = null;

	/**
	 * Identifiants des attentes terminées (message reçu) et pas encore relâchées
	 */
	private static final HashSet<Integer> attentesTerminees = new HashSet<Integer>();

	/**
	 * Nombre de boucles modales en cours sur le thread principal
	 */
	private static int nbBouclesEnCours = 0;

	/**
	 * Fin d'attente : fait sortir de la boucle modale du thread principal
	 */
	private static class FinAttente extends RuntimeException
	{
	}

	/**
	 * Retourne le handler auquel envoyer le message de fin d'une attente (message d'identifiant de l'attente)
	 */
	public static synchronized Handler getHandler()
	{
		// The handler is created lazily under the class lock and is bound to the main looper, so
		// handleMessage always runs on the main thread.
		if(handler == null)
		{
			handler = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message message)
				{
					synchronized (attentesTerminees)
					{
						attentesTerminees.add(message.what);
						attentesTerminees.notifyAll();
					}
					// FinAttente is thrown only while a nested loop is running, because it leaves
					// Looper.loop(); with no nested loop it would escape the application's own
					// main loop.
					if(nbBouclesEnCours > 0)
					{
						throw new FinAttente();
					}
				}
			};
		}
		return handler;
	}

	/**
	 * Prépare l'affichage d'une boîte de dialogue modale
	 */
	public static void prepareDialog()
	{
		getHandler();
	}

	/**
	 * Retourne un nouvel identifiant d'attente
	 */
	public static synchronized int newWaitHandle()
	{
		// Ids start at 1 and only increase; the lock keeps two callers from getting the same id.
		return ++dernierId;
	}

	/**
	 * Attend le message de l'identifiant précisé
	 * 
	 * @param delai délai maximum en ms
	 * @param id identifiant de l'attente
	 * @param bSansLimite vrai si un délai de 0 signifie une attente sans limite
	 * @param parametre non utilisé
	 */
	public static void waitForHandle(long delai, int id, boolean bSansLimite, Object parametre)
	{
		// A delay of zero or less without bSansLimite does not wait at all; with bSansLimite, only
		// a message sent by someone else ends the wait.
		if(delai <= 0 && !bSansLimite)
		{
			return;
		}
		Handler handlerAttente = getHandler();
		if(delai > 0)
		{
			// The delayed message with the same id is the timeout: with delai 500, the handler
			// marks the id finished after 500 ms unless another message marked it first.
			handlerAttente.sendEmptyMessageDelayed(id, delai);
		}
		if(Looper.myLooper() == Looper.getMainLooper())
		{
			// Boucle des messages du thread principal jusqu'à la fin de l'attente
			nbBouclesEnCours++;
			try
			{
				// The check runs again after each FinAttente, because that exception may come from
				// another wait's id; the loop then starts again.
				while(!isTerminee(id))
				{
					try
					{
						Looper.loop();
					}
					catch(FinAttente fin)
					{
					}
				}
			}
			finally
			{
				nbBouclesEnCours--;
			}
		}
		else
		{
			synchronized (attentesTerminees)
			{
				while(!attentesTerminees.contains(id))
				{
					try
					{
						attentesTerminees.wait();
					}
					catch(InterruptedException e)
					{
						// An interruption ends the wait as though the id had finished.
						break;
					}
				}
			}
		}
		synchronized (attentesTerminees)
		{
			// The id is removed from the set so it does not stay recorded.
			attentesTerminees.remove(id);
		}
		// A timeout message still pending, when the wait ended some other way first, is cancelled
		// here.
		handlerAttente.removeMessages(id);
	}

	private static boolean isTerminee(int id)
	{
		synchronized (attentesTerminees)
		{
			return attentesTerminees.contains(id);
		}
	}

	/**
	 * Attente d'une durée : les messages du thread principal continuent d'être traités
	 */
	public static void waitFor(int delai, Context contexte, boolean bSansLimite, Object parametre)
	{
		// The fresh id is never signalled by anyone else, so only the delay message ends this
		// wait; the context and the parameter are not used.
		waitForHandle(delai, newWaitHandle(), bSansLimite, parametre);
	}

	/**
	 * Contexte par défaut des attentes : l'activité en cours
	 */
	public static Context getDefaultContext()
	{
		return ActivityRegistry.getActivity();
	}
}
