/*
 * Checked exception whose getMessage always goes through the overridable buildMessage with the
 * stored error code, so a subclass can produce the text for each code.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Exception portant un message d'erreur, un détail et un code d'erreur.
 * <br>Le message est construit par {@link #buildMessage(int)}, que les exceptions liées à un objet redéfinissent.
 */
public class MessageException extends Exception
{
	private final String detail;
	/**
	 * Starts at 0 and, being protected, can only be changed by subclasses.
	 */
	protected int errorCode = 0;

	public MessageException(String message)
	{
		this(message, "");
	}

	public MessageException(String message, String detail)
	{
		super(message);
		// A null detail is stored as the empty string, so getDetail never returns null.
		this.detail = detail != null ? detail : "";
	}

	/**
	 * Construit le message correspondant au code d'erreur.
	 */
	public String buildMessage(int iErrorCode)
	{
		// The base version ignores the code and returns the message given to the constructor.
		return super.getMessage();
	}

	@Override
	public String getMessage()
	{
		return buildMessage(this.errorCode);
	}

	public String getDetail()
	{
		return this.detail;
	}

	public int getErrorCode()
	{
		return this.errorCode;
	}
}
