/*
 * Exception raised by the string functions for an invalid argument; it hands a message and a
 * detail to MessageException.
 */
package fr.pcsoft.wdjava.framework.text;

import fr.pcsoft.wdjava.framework.exception.MessageException;

/**
 * Erreur d'une fonction de manipulation de chaînes (paramètre invalide).
 */
public class StringFunctionException extends MessageException
{
	/**
	 * StringFunctions passes the rejected value as the message, and either an empty string or
	 * context such as the separator or the regex as the detail.
	 */
	public StringFunctionException(String message, String detail)
	{
		super(message, detail);
	}
}
