/*
 * Writes each trace line to standard output, one println per call.
 */
package fr.pcsoft.wdjava.framework.output;

/**
 * Sortie des traces de l'application (action prédéfinie OUTPUT_LOG).
 */
public class OutputWriter
{
	/**
	 * Ecrit une ligne dans la sortie de l'application
	 */
	public static void write(String texte)
	{
		System.out.println(texte);
	}
}
