/*
 * Holds the name of a procedure and puts it, with the requested property name, into the message
 * for a forbidden property read.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Base64;

/**
 * Valeur renvoyée par une procédure interrompue par une erreur non fatale : elle n'a pas de valeur, et sa lecture
 * déclenche une erreur qui nomme la procédure.
 */
public class WDVoid extends WDObjet
{
	private final String nomProcedure;

	public WDVoid(String nomProcedure)
	{
		this.nomProcedure = nomProcedure;
	}

	@Override
	public String getMessageLecturePropieteInterdite(String sPropriete)
	{
		// The property name comes first and the procedure name second in the arguments passed to
		// Base64.joinArgs.
		return Base64.joinArgs(sPropriete, this.nomProcedure);
	}
}
