package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Fichier temporaire.<br>
 */
public class TempFile
{
	/** Mode de cr√©ation du fichier.*/
	private static String accessMode = decode(toChars(""));

	public static final String defaultMode = decode(toChars(""));

	/** Chemin du fichier. */
	private String path = "";

	/** Fichier associe */
	private RandomAccessFile file = null;

	/** Tag du fichier pour eviter un doublon dans la table des fichiers.*/
	private Integer tag = null;

	/** Indique si le fichier doit etre supprime lors de la fermeture. */
	private boolean deleteOnClose = false;

	/**
	 * Constructeur de la classe.<br>
	 * 
	 * @param _file {@link File} fichier temporaire
	 * @param _tag {@link Integer} tag du fichier
	 * @param _modeWriteText {@link Integer} mode du fichier
	 * @throws IOException Exception liee au fichier.
	 */
	public TempFile(File _file,Integer _tag,int _modeWriteText) throws IOException
	{
		path = _file.getAbsolutePath();
		tag = _tag;
		if(_modeWriteText == 0)
		{
			file = new RandomAccessFile(_file,"");
		}
		else
		{
			file = new RandomAccessFile(_file,accessMode);
		}
	}

	/**
	 * Reinitialise la structure.
	 */
	public void reset()
	{
		path = null;
		tag = null;
		file = null;
	}

	/**
	 * Methode permettant de modifier l'option de suppression du fichier temporaire a la fermeture.
	 * 
	 * @param _bOuiNon {@link Boolean} <code>true</code> si le fichier doit etre supprime lors de la cloture.
	 */
	final public void setDeleteOnClose(boolean _bOuiNon)
	{
		deleteOnClose = _bOuiNon;
	}

	/**
	 * Methode permettant de recuperer le tag du fichier.
	 * 
	 * @return {@link Integer} contenant le tag du fichier.
	 */
	final public Integer getTag()
	{
		return tag;
	}

	/**
	 * Methode permettant de recuperer le fichier temporaire associe.
	 * 
	 * @return {@link RandomAccessFile} realise la requete.
	 */
	public RandomAccessFile getFile()
	{
		return file;
	}

	/**
	 * Methode permettant de recuperer le chemin absolue du fichier temporaire associe.
	 * 
	 * @return {@link String} realise la requete.
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Methode permettant de fermer le fichier temporaire associe.
	 * <ul>
	 * <li>Fermeture du fichier</li>
	 * <li>Suppression du fichier si necessaire</li>
	 * <li>Reinitialisation de la structure</li>
	 * </ul>
	 * 
	 * @throws IOException Exception de Entree/Sortie du fichier.
	 */
	final public void close() throws IOException 
	{
		RandomAccessFile file = getFile();
		if(file != null)
		{
			try
			{
				file.close();
			}
			catch(final Throwable e)
			{
				if(deleteOnClose)
				{
					new File(path).delete();
				}
				reset();
				throw e;
			}
		}
		if(deleteOnClose)
		{
			new File(path).delete();
		}
		reset();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		return path;
	}

	/**
	 * Dechiffre une chaine de caracteres.
	 */
	private static String decode(char[] chars)
	{
		int length = chars.length;
		for(int i = 0; length > i; i++)
		{
			char c = chars[i];
			int key;
			switch(i % 5)
			{
				case 0:
					key = 63;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char)(key ^ c);
		}
		return new String(chars).intern();
	}

	/**
	 * Prepare une chaine chiffree pour le dechiffrement.
	 */
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length == 1)
		{
			chars[0] ^= 0x26;
		}
		return chars;
	}
}
