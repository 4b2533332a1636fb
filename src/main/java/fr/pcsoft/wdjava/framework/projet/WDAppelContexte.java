/*
 * Every lookup first picks the registry of the calling thread, then asks it for the state object
 * of a class. getContexte() and getOrCreateContexte create that object when missing;
 * getContexte(Class) only reads it.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.state.ComponentRegistry;
import fr.pcsoft.wdjava.framework.state.Releasable;
import fr.pcsoft.wdjava.framework.thread.ThreadContext;

/**
 * Accès aux objets d'état de l'exécution en cours (contexte d'exécution, source de données...).
 * <br>Un thread de contexte a son propre registre ; tous les autres threads partagent celui du thread principal.
 */
public class WDAppelContexte
{
	/**
	 * Registre des objets d'état du thread principal
	 */
	private static ComponentRegistry ctxManagerThreadPrincipal = new ComponentRegistry();

	/**
	 * Retourne le registre du thread principal
	 */
	public static ComponentRegistry getCtxManagerThreadPrincipal()
	{
		return ctxManagerThreadPrincipal;
	}

	/**
	 * Retourne le registre du thread en cours
	 */
	private static ComponentRegistry getCtxManager()
	{
		Thread thread = Thread.currentThread();
		// Only ThreadContext threads get their own registry; threads of any other type see and
		// change the main thread's objects.
		if(thread instanceof ThreadContext)
		{
			return ((ThreadContext) thread).getComponentRegistry();
		}
		return ctxManagerThreadPrincipal;
	}

	/**
	 * Retourne le contexte d'exécution du thread en cours (créé à la première demande)
	 */
	public static WDContexte getContexte()
	{
		return getCtxManager().getOrCreateComponent(WDContexte.class);
	}

	/**
	 * Retourne l'objet d'état de la classe précisée pour le thread en cours, ou null s'il n'existe pas encore
	 */
	public static <T extends Releasable> T getContexte(Class<T> classe)
	{
		// Same name as the WDContexte accessor, but with no creation: passing WDContexte.class
		// here leaves a missing context missing.
		return getCtxManager().getComponent(classe);
	}

	/**
	 * Retourne l'objet d'état de la classe précisée pour le thread en cours, en le créant si besoin
	 */
	public static <T extends Releasable> T getOrCreateContexte(Class<T> classe)
	{
		return getCtxManager().getOrCreateComponent(classe);
	}
}
