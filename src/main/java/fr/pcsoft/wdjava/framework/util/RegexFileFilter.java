package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Filtre pour sélectionner des fichiers à partir d'une expression régulière.
 * <p>
 * Cette classe implémente l'interface {@link java.io.FileFilter} permettant de
 * sélectionner des fichiers à partir d'une expression régulière appliquée au nom du
 * fichier.
 *
 */
public class RegexFileFilter implements FileFilter {
	Pattern regexPattern;
	String source = "";

	/**
	 * Constructeur
	 * 
	 * @param pSource représente la chaine au format wildcard que l'on souhaite transformer en expression régulière
	 */
	public RegexFileFilter(String pSource) {
		regexPattern = Pattern.compile(Base64.toRegex(pSource,true),Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	/*
	 * Test si le nom du fichier correspond à l'expression régulière.
	 */
	@Override
	public boolean accept(File pFile) {
		return pFile.isDirectory() ? false : regexPattern.matcher(pFile.getName()).matches();
	}
}
