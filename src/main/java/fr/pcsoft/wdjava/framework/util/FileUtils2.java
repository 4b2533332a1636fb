/*
 * Path and file helpers: adding and removing trailing separators, reading a whole file, listing
 * files that match a wildcard through RegexFilenameFilter, and splitting a path into drive,
 * directory, name and extension by bit flags. copyResource relies on splitPath to name the raw
 * resource after the destination file.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.ressource.ResourceLocator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Utilitaires sur les chemins et les fichiers.
 */
public class FileUtils2
{
	/** Parties d'un chemin pour {@link #splitPath(String, int)}, cumulables. */
	private static final int PART_DISQUE = 1;
	/**
	 * The flags can be combined, so 4|8 gives the file name with its extension.
	 */
	private static final int PART_REPERTOIRE = 2;
	private static final int PART_FICHIER = 4;
	private static final int PART_EXTENSION = 8;

	public static File toFile(String sChemin)
	{
		return new File(sChemin);
	}

	/**
	 * Ajoute le séparateur de répertoire à la fin du chemin s'il n'y est pas.
	 */
	public static String addTrailingSeparator(String sChemin)
	{
		return sChemin.endsWith(File.separator) ? sChemin : sChemin + File.separator;
	}

	/**
	 * Retire les séparateurs de répertoire de la fin du chemin (sauf la racine).
	 */
	public static String removeTrailingSeparator(String sChemin)
	{
		// The length > 1 condition keeps a root such as "/" intact.
		while (sChemin.length() > 1 && sChemin.endsWith(File.separator))
		{
			sChemin = sChemin.substring(0, sChemin.length() - 1);
		}
		return sChemin;
	}

	/**
	 * Remplace les séparateurs Windows par le séparateur du système.
	 */
	public static String normalizePath(String sChemin)
	{
		return sChemin.replace('\\', File.separatorChar);
	}

	/**
	 * Lit tout le contenu d'un fichier.
	 */
	public static byte[] readFileBytes(String sChemin, ValueHolder holder) throws WDFileException
	{
		try
		{
			return Files.readAllBytes(toFile(sChemin).toPath());
		}
		catch (IOException e)
		{
			// The IOException becomes a WDFileException carrying the path and the message.
			throw new WDFileException(sChemin, e.getMessage());
		}
	}

	/**
	 * Liste les fichiers dont le nom correspond au nom générique (* et ?) du chemin.
	 */
	public static File[] listFilesMatching(String sCheminGenerique)
	{
		final File generique = toFile(sCheminGenerique);
		// A bare name with no parent is listed in the current directory.
		final File repertoire = generique.getParentFile() != null ? generique.getParentFile() : new File(".");
		final File[] fichiers = repertoire.listFiles(new RegexFilenameFilter(generique.getName()));
		// listFiles returns null when the directory is missing or unreadable, which becomes an
		// empty array.
		return fichiers != null ? fichiers : new File[0];
	}

	/**
	 * Extrait des parties d'un chemin : 1 le disque, 2 le répertoire (avec son séparateur final), 4 le nom du
	 * fichier sans extension, 8 l'extension (avec son point).
	 */
	public static String splitPath(String sChemin, int nParties)
	{
		// Both '/' and '\' are treated as separators; with neither, the index is -1 and the name
		// is the whole path.
		final int nSeparateur = Math.max(sChemin.lastIndexOf('/'), sChemin.lastIndexOf('\\'));
		// A drive is recognised only when ':' is the second character, as in "C:".
		final int nDisque = sChemin.indexOf(':') == 1 ? 2 : 0;
		final String sNom = sChemin.substring(nSeparateur + 1);
		final int nPoint = sNom.lastIndexOf('.');
		final StringBuilder sb = new StringBuilder();
		if ((nParties & PART_DISQUE) != 0)
		{
			sb.append(sChemin, 0, nDisque);
		}
		if ((nParties & PART_REPERTOIRE) != 0)
		{
			// Math.max keeps the range empty when there is no separator. For "C:\dir\f.txt", the
			// separator is at 6 and the drive ends at 2, giving "\dir\".
			sb.append(sChemin, nDisque, Math.max(nDisque, nSeparateur + 1));
		}
		if ((nParties & PART_FICHIER) != 0)
		{
			sb.append(nPoint == -1 ? sNom : sNom.substring(0, nPoint));
		}
		// A name without a dot has no extension. A name such as ".profile" gives an empty name and
		// the extension ".profile".
		if ((nParties & PART_EXTENSION) != 0 && nPoint != -1)
		{
			sb.append(sNom.substring(nPoint));
		}
		return sb.toString();
	}

	/**
	 * Copie la ressource du nom du fichier vers ce fichier.
	 * 
	 * @return vrai si la copie a réussi
	 */
	public static boolean copyResource(String sChemin)
	{
		try
		{
			// The resource is looked up by the file's name with its extension and written to the
			// full path.
			ResourceLocator.extractRawResource(splitPath(sChemin, PART_FICHIER | PART_EXTENSION), sChemin);
			return true;
		}
		catch (WDFileException e)
		{
			// The failure is logged and reported as false instead of being thrown.
			DebugLog.logException(sChemin, e);
			return false;
		}
	}
}
