/*
 * Checked exception that carries only a message; because it goes through
 * MessageException(message), its detail is the empty string.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'état de la connexion au moteur de données (moteur absent, appel natif en échec...).
 */
public class ConnexionStateException extends MessageException
{
	public ConnexionStateException(String message)
	{
		super(message);
	}
}
