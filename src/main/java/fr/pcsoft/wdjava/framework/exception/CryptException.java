/*
 * Checked exception with only a message; its detail is empty and its error code stays 0.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur de cryptage ou de décryptage.
 */
public class CryptException extends MessageException
{
	public CryptException(String message)
	{
		super(message);
	}
}
