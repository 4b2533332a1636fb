package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Filtre pour sélectionner des répertoires.
 * <p>
 * Cette classe implémente l'interface {@link java.io.FileFilter} permettant de
 * sélectionner des répertoires à partir d'un objet {@link File}.
 *
 */
final class DirectoryFilter implements FileFilter {

	/*
	 * Teste si le fichier passé en paramètre est un répertoire.
	 */
	@Override
	public boolean accept(File pFile) {
		return pFile.isDirectory();
	}
}
