/*
 * Checked exception that carries only a message and extends Exception directly, not
 * MessageException.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'une attente dépassée ou d'un paramètre refusé.
 */
public class WDTimeoutException extends Exception
{
	public WDTimeoutException(String message)
	{
		super(message);
	}
}
