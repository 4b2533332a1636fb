/*
 * Reports an assertion failure by passing a constant false condition and the message to
 * DebugLog.debugUnless.
 */
package fr.pcsoft.wdjava.framework.debug;

/**
 * Assertions du framework : un échec est écrit dans le journal de suivi ({@link DebugLog}).
 */
public class Assertion
{
	public static void fail(String sMessage)
	{
		DebugLog.debugUnless(false, sMessage);
	}
}
