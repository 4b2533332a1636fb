/*
 * Thin static entry point to java.rmi.Naming.lookup for WLangage code.
 */
package fr.pcsoft.wdjava.framework.rmi;

/**
 * Recherche des objets distants dans le registre RMI.
 */
public class WDNaming
{
	/**
	 * Renvoie l'objet distant enregistré sous l'URL indiquée.
	 */
	public static Object lookup(String p_url) throws Exception
	{
		// Errors such as a malformed URL, an unbound name or an unreachable registry reach the
		// caller unchanged.
		return java.rmi.Naming.lookup(p_url);
	}
}
