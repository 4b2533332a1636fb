/*
 * Answers file and directory questions for WL code by resolving each name to a java.io.File
 * through FileUtils2 and wrapping the result in a WDBooleen.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.File;

/**
 * Fonctions natives sur les fichiers et les répertoires, communes aux plateformes.
 */
public class WDAPIFichier_Commun
{
	/**
	 * Signature de la fonction native fFichierExiste.
	 */
	public static WDBooleen fFichierExiste(String sNomFichier)
	{
		// isFile() is false both for a missing path and for a directory.
		return new WDBooleen(FileUtils2.toFile(sNomFichier).isFile());
	}

	/**
	 * Signature de la fonction native fRepertoireExiste.
	 */
	public static WDBooleen fRepertoireExiste(String sNomRepertoire)
	{
		return new WDBooleen(FileUtils2.toFile(sNomRepertoire).isDirectory());
	}

	/**
	 * Signature de la fonction native fRepCree : crée le répertoire et les répertoires intermédiaires.
	 */
	public static WDBooleen fRepCree(String sNomRepertoire)
	{
		File repertoire = FileUtils2.toFile(sNomRepertoire);
		// An existing directory counts as success without calling mkdirs(), which would return
		// false for a directory that already exists.
		return new WDBooleen(repertoire.isDirectory() || repertoire.mkdirs());
	}
}
