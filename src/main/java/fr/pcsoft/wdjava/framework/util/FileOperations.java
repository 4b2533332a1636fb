package fr.pcsoft.wdjava.framework.util;

import java.io.File;

/**
 * Classe permettant de gérer les opérations sur les fichiers.
 *
 */
abstract class FileOperations {
	public abstract String encodeString(String pString) throws Exception;

	public abstract void encodeFile(File pCleEncodage, File pFichier) throws Exception;

	public abstract String decodeString(String pString) throws Exception;

	public abstract void decodeFile(File pCleEncodage, File pFichier) throws Exception;
}
