/*
 * Checked file-access exception; both constructors go to MessageException, and the one-argument
 * form leaves the detail empty.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'accès à un fichier.
 */
public class WDFileException extends MessageException
{
	public WDFileException(String message)
	{
		super(message);
	}

	public WDFileException(String message, String detail)
	{
		super(message, detail);
	}
}
