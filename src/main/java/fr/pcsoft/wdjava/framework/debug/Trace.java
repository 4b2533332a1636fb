/*
 * Forwards a warning message unchanged to DebugLog.debug and adds no level or prefix.
 */
package fr.pcsoft.wdjava.framework.debug;

/**
 * Traces d'avertissement du framework, écrites dans le journal de suivi ({@link DebugLog}).
 */
public class Trace
{
	public static void warn(String sMessage)
	{
		DebugLog.debug(sMessage);
	}
}
