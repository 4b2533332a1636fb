package fr.pcsoft.wdjava.framework.util;

import java.io.File;

/**
 * Classe permettant de gérer les opérations sur les fichiers.
 *
 */
abstract class FileOperations {
	public abstract String encodeString(String pString) throws Exception;

	public abstract void encodeFile(File source, File destination) throws Exception;

	public abstract String decodeString(String pString) throws Exception;

	public abstract void decodeFile(File source, File destination) throws Exception;
}
