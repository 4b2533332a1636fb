/*
 * Checked exception with only a message; its detail is empty and its error code is 0.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur signalée par le moteur de données H.F.
 */
public class HFException extends MessageException
{
	public HFException(String message)
	{
		super(message);
	}
}
