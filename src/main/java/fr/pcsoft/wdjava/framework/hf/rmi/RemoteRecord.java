/*
 * Adds nothing to FieldBinding except its own serialization version identifier.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

/**
 * Liaison de rubrique fournie par le moteur HF pour un fichier ouvert (voir WDHF.getBindings).
 */
public class RemoteRecord extends FieldBinding
{
	private static final long serialVersionUID = 1L;
}
