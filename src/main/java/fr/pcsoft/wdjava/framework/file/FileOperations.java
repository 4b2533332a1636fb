package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.ihm.support.UiThread;
import fr.pcsoft.wdjava.framework.projet.WDAbstractProjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Opérations sur le système de fichiers.<br>
 */
public class FileOperations
{
	private static String[] messageKeys = {
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars("")),
		 decode(toChars(""))};
	/**
	 * Copie d'un fichier vers un autre fichier.
	 * 
	 * @param source {@link File} fichier source
	 * @param dest {@link File} fichier de destination
	 * @param overwrite {@link WDBooleen} <code>true</code> si écrasement attendu.
	 * @param isMoveCmd {@link Boolean} <code>true</code> si opération de déplacement.
	 * @throws IOException Exception de Entree/Sortie fichier.
	 */
	private static void copyFile(	final File source,
										   final File dest,
										   final WDBooleen overwrite,
										   final boolean isMoveCmd) throws IOException
	{
		FileInputStream fluxLecture = null;
		FileOutputStream fluxEcriture = null;
		FileChannel canalSource = null;
		FileChannel canalDestination = null;
		File fichierCible;
		if(dest.isDirectory()  )
		{
			fichierCible = FileUtils2.toFile(dest.getPath() + File.separatorChar + source.getName());
		}
		else
		{
			fichierCible = dest;
		}
		if( fichierCible.exists() &&
			fichierCible.getCanonicalPath().equals(source.getCanonicalPath()) )
		{
			throw new IOException();
		}
		if( overwrite.getBoolean())
		{
			if( fichierCible.exists() && !UiThread.isDebugMode())
			{
				final int retFileTransfer = DialogManager.getInstance().transfer(new NullTransferHandler(),source, fichierCible);
				switch( retFileTransfer )
				{
					case 0 : return;
					case 4 : overwrite.setValeur( false );					
							 break;
					case 2: throw new IOException( WDMSG.formatMessage(messageKeys[1]));
				}
			}
		}

		if(fichierCible.getParentFile() != null	)
		{
			fichierCible.getParentFile().mkdirs();			
		}
		if(isMoveCmd )
		{
			if( !source.renameTo(fichierCible))
			{
				throw new IOException();
			}
		}
		else
		{
			fichierCible.createNewFile();
			try  
			{
				fluxLecture = new FileInputStream(source);
				fluxEcriture = new FileOutputStream(fichierCible);
				if(WDAbstractProjet.OS_VERSION.equals( messageKeys[0]) )
				{
					// Copie à la mano avec un byte[] de 1Ko
					byte[] buf = new byte[1024];
					int i = 0;
					while((i = fluxLecture.read(buf)) > 0)
					{
						fluxEcriture.write(buf, 0, i);
					}
				}
				else
				{
					try  
					{
						canalSource = fluxLecture.getChannel();
						canalDestination = fluxEcriture.getChannel();
						final long size = canalSource.size();
						long position = 0;
						while(position < size)
						{
							position += canalSource.transferTo( position, 67076096, canalDestination);
						}
					}
					finally
					{
						try
						{
							if(canalSource != null)
							{
								canalSource.close();
							}
							if(canalDestination != null)
							{
								canalDestination.close();
							}
						}
						catch( final IOException io)
						{
							// On ne fait rien
						}
					}
				}				
			}
			finally
			{
				try
				{
					if(fluxLecture != null)
					{
						fluxLecture.close();
					}
					if(fluxEcriture!=null)
					{
						fluxEcriture.close();
					}
				}
				catch( final IOException io)
				{
					// On ne fait rien
				}
			}
		}
	}

	/**
	 * Copie de fichiers ou de dossiers.
	 * 
	 * @param nomSource {@link String} nom de la source ? wildcard accepted, ? et <code>*</code>
	 * @param dest {@link String} nom de destination
	 * @param flags options : 0x01 copie du contenu des sous-dossiers, 0x04 écrasement attendu.
	 * @param containsWildcard {@link Boolean} <code>true</code> si la source est traitée par correspondance.
	 * @param isMoveCmd {@link Boolean} <code>true</code> si opération de déplacement.
	 * @throws WDFileException Exception liée au système de fichiers.
	 */
	public final static void copyPath(	final String nomSource,
											 final String dest,
											 final int flags,
											 final boolean containsWildcard,
											 final boolean isMoveCmd) throws WDFileException
	{
		final boolean copySubdirs = ( flags & 0x01) == 0x01;
		final boolean overwrite = ( flags & 0x04) == 0x04;
		
		// Vérifier que la source et la destination sont indiquées
		if( nomSource.equals("") || dest.equals("") )
		{
			WDErreurManager.throwError(WDMSG.formatMessage(messageKeys[3]));
		}

		if( dest.indexOf('*') != -1 || dest.indexOf('?') != -1)
		{
			// La cible ne doit pas contenir de caractère spécial
			WDErreurManager.throwError(WDMSG.getMessageWithArg(messageKeys[7], WDAppelContexte.getContexte().getNomFonctionWLEnCours()));
		}

		try 
		{
			// Cas particulier : copie ou déplacement de répertoire
			if( !containsWildcard &&
				nomSource.indexOf("")==-1 && 
				nomSource.indexOf("")==-1)
			{
				if( isMoveCmd )
				{
					final File fic = FileUtils2.toFile(nomSource);			
					if(!fic.exists() || !fic.isDirectory())
					{
						throw new WDFileException(WDMSG.getMessageWithArg(messageKeys[2], fic.toString()) );
					}
					if( !copySubdirs )
					{
						// Le dossier source ne doit pas etre vide
						final String[] liste = fic.list();						
						if( liste == null || liste.length ==0 )
						{
							throw new WDFileException( WDMSG.formatMessage(messageKeys[5]));
						}
					}
					
					final File destFic = FileUtils2.toFile(dest);
					if( destFic.exists() )
					{
						copyDirectory(nomSource,dest, new WDBooleen( overwrite), copySubdirs, isMoveCmd);
						fic.delete();
					}
					else if( !fic.renameTo(destFic))
					{
						throw new IOException();
					}
				}
				else
				{
					copyDirectory(nomSource,dest, new WDBooleen( overwrite), copySubdirs, isMoveCmd);
				}
			}
			else
			{
				copyMatching(nomSource,dest, new WDBooleen( overwrite), copySubdirs, isMoveCmd);
			}
		}
		catch( final IOException io)
		{
			if( containsWildcard )
			{
				throw new WDFileException(WDMSG.getMessageWith2Args(messageKeys[6], nomSource, dest),io.getMessage() );
			}
			throw new WDFileException(WDMSG.getMessageWith2Args(messageKeys[4], nomSource, dest),io.getMessage() );
		}
	}
	
	/**
	 * Copie de fichiers de type wildcards.
	 * 
	 * @param nomSource {@link String} nom de la source ? <code>?</code> et <code>*</code>
	 * @param dest {@link String} nom de destination
	 * @param overwrite {@link WDBooleen} <code>true</code> si écrasement attendu
	 * @param copySubdirs {@link Boolean} <code>true</code> si copie contenu dossiers.
	 * @param isMoveCmd {@link Boolean} <code>true</code> si opérations de fichier de type déplacement.
	 * @throws WDFileException Exceptions liées au système de fichiers.
	 * @throws IOException Exceptions de Entree/Sortie sur fichier.
	 */
	private static void copyMatching(
			final String nomSource,
			final String dest,
			final WDBooleen overwrite,
			final boolean copySubdirs,
			final boolean isMoveCmd ) throws IOException, WDFileException
	{
		final File src = FileUtils2.toFile(nomSource);
		if(nomSource.indexOf('*') == -1 &&
		   nomSource.indexOf('?') == -1 )
		{
			// Un seul fichier à copier
			if( src.exists() && src.isFile())
			{
				copyFile(src, FileUtils2.toFile(dest), overwrite,isMoveCmd);
			}
			else if( src.isFile()  )
			{
				throw new WDFileException(WDMSG.getMessageWithArg( messageKeys[10], src.toString()) );
			}
			else
			{
				throw new WDFileException(WDMSG.getMessageWithArg( messageKeys[2], src.toString()) );
			}
		}
		else
		{
			final File repertoireDestination = FileUtils2.toFile(dest);
			File[] liste = FileUtils2.listFilesMatching(nomSource);
			if( copySubdirs )
			{
				final int posSlash = nomSource.lastIndexOf(File.separatorChar);
				if( posSlash != -1 &&
					( !isMoveCmd || nomSource.substring( posSlash +1)
							.equals( messageKeys[8])	) )
				{
					final File repertoireSource = FileUtils2.toFile(nomSource.substring(0, posSlash));
					if( repertoireSource.exists())
					{
						final File[] sousDossiers = repertoireSource.listFiles();
						if(sousDossiers != null	)
						{
							for (int i = 0; i < sousDossiers.length; i++)
							{
								if( sousDossiers[i].isDirectory()  )
								{
									if( isMoveCmd )
									{
										if( !sousDossiers[i].renameTo(FileUtils2.toFile(repertoireDestination.getPath() + File.separatorChar + sousDossiers[i].getName())))
										{
											throw new IOException();
										}
									}
									else
									{
										copyMatching( sousDossiers[i].getPath() + File.separatorChar + nomSource.substring(posSlash + 1,nomSource.length()),
													repertoireDestination.getPath()+ File.separatorChar+sousDossiers[i].getName(),overwrite, copySubdirs, isMoveCmd);
									}
								}
							}
						}
					}
					else
					{
						throw new WDFileException(WDMSG.getMessageWithArg( messageKeys[2], repertoireSource.toString()) );						
					}
				}
			}
			if(liste != null)
			{
				if( repertoireDestination.isDirectory() ||
					repertoireDestination.mkdirs() )
				{
					for (int i = 0; i < liste.length; i++)
					{
						if(!liste[i].isDirectory())
						{
							copyFile(liste[i], repertoireDestination, overwrite,isMoveCmd);
						}
					}
				}
				else
				{
					WDErreurManager.throwError(WDMSG.getMessageWithArg( messageKeys[9], ""+repertoireDestination.toString()));
				}
			}
		}
	}


	/**
	 * Copie de dossiers par argument.
	 * 
	 * @param nomSource {@link String} nom de la source
	 * @param dest {@link String} nom de destination
	 * @param overwrite {@link WDBooleen} <code>true</code> écrasement autorisé
	 * @param copySubdirs {@link Boolean} <code>true</code> si opération de copie de sous-dossier
	 * @param isMoveCmd {@link Boolean} <code>true</code> si déplacements des sources.
	 * @throws IOException Exception de Entree/Sortie sur Fichiers.
	 * @throws WDFileException Exception liée au système de fichiers.
	 */
	private static void copyDirectory(
			final String nomSource,
			final String dest,
			final WDBooleen overwrite,
			final boolean copySubdirs,
			final boolean isMoveCmd) throws IOException, WDFileException
	{
		final File src = FileUtils2.toFile(nomSource);
		if(!src.exists() || !src.isDirectory())
		{
			throw new WDFileException(WDMSG.getMessageWithArg( messageKeys[2], src.toString()) );
		}
		
        File f= FileUtils2.toFile(dest);
		if( f.isDirectory() )
        {
			// Le dossier cible existe deja
        }
        else if(f.mkdirs())
        {
            // Le dossier cible a ete cree
        }
        else
        {
            // dest n'existe pas, et on ne peut pas le creer
            throw new IOException();
        }
		File[] liste = src.listFiles();
		if(liste != null)
		{
			for (int i = 0; i < liste.length; i++)
			{
				if(copySubdirs && liste[i].isDirectory())
				{
					if( isMoveCmd )
					{
						if( f.exists() )
						{
							copyDirectory(liste[i].getPath(),f.getPath() + File.separator +liste[i].getName(),overwrite,copySubdirs, isMoveCmd);							
							liste[i].delete();
						}
						else
						{
							liste[i].renameTo(FileUtils2.toFile(f.getPath() + File.separator +liste[i].getName()));
						}
					}
					else
					{
						copyDirectory(liste[i].getPath(), f.getPath() + File.separator +liste[i].getName(), overwrite,copySubdirs, isMoveCmd);
					}
				}
				else if(liste[i].isFile())
				{
					copyFile(liste[i], FileUtils2.toFile(f.getPath() + File.separatorChar + liste[i].getName()),overwrite, isMoveCmd);
				}
			}
		}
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
					key = 102;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 36;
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
			chars[0] ^= 0x24;
		}
		return chars;
	}
    
}
