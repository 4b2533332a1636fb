/*
 * Unchecked exception that describes a non-fatal error: its message, the identifier of the
 * function that raised it, an optional numeric code and detail, and whether it comes from HF.
 * Every public constructor passes through the single private constructor, which fills the
 * defaults: code 0, empty detail and not HF. Two mutable fields, the p-code index and a return
 * value, can be set after construction.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Erreur non fatale : elle est notifiée au contexte, puis traitée par la gestion automatique des erreurs du processus.
 */
public class WDErreurNonFatale extends RuntimeException
{
	private final String fonction;
	private final String detail;
	private final int code;
	private final boolean erreurHF;
	private int indexPCode = 0;
	private WDObjet valeurRetour = null;

	public WDErreurNonFatale(String message, String idFonction)
	{
		this(message, idFonction, 0, "", false);
	}

	public WDErreurNonFatale(String message, String idFonction, int code)
	{
		this(message, idFonction, code, "", false);
	}

	public WDErreurNonFatale(String message, String idFonction, String detail)
	{
		this(message, idFonction, 0, detail, false);
	}

	public WDErreurNonFatale(String message, String idFonction, String detail, boolean erreurHF)
	{
		this(message, idFonction, 0, detail, erreurHF);
	}

	private WDErreurNonFatale(String message, String idFonction, int code, String detail, boolean erreurHF)
	{
		super(message);
		this.fonction = idFonction;
		this.code = code;
		// A null detail is stored as the empty string, so getDetail never returns null.
		this.detail = detail != null ? detail : "";
		this.erreurHF = erreurHF;
	}

	public String getDetail()
	{
		return this.detail;
	}

	public String getFonction()
	{
		return this.fonction;
	}

	public int getCode()
	{
		return this.code;
	}

	public boolean isErreurHF()
	{
		return this.erreurHF;
	}

	public void setIndexPCode(int indexPCode)
	{
		this.indexPCode = indexPCode;
	}

	public void setValeurRetour(WDObjet valeurRetour)
	{
		this.valeurRetour = valeurRetour;
	}
}
