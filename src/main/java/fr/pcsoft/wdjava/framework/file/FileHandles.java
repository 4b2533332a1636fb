package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;

public class FileHandles
{
	private static String[] strings = {
		toCharArrayKey(decrypt("")), 
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")), 
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")), 
		toCharArrayKey(decrypt("")), 
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt("")), 
		toCharArrayKey(decrypt("")),
		toCharArrayKey(decrypt(""))}; 
	private static Hashtable<Integer,TempFile> handles = null;
	private static int nextId = 0;
	
	static {
		// Ajout de l'écouteur de fermeture de projet
		WDProjet.getInstance().ajouterEcouteurFermeture(new ProjectCloseListener());
	}
		
	/**
	 * Ferme le fichier spécifié et le supprime de la liste des fichiers ouverts.
	 * @param handle Compteur de fichiers (handle du fichier tel qu'il est renvoyé 
	 * par la fonction <code>OpenFile()</code>).
	 * @return <ul>
	 * <li>0 si le fichier est fermé.
	 * <li>-1 si le handle est inconnu.
	 * </ul>
	 * @throws WDFileException Exception levée si la fermeture échoue.
	 */
	 public static final int close(int handle) throws WDFileException {
		 try {
			return detach(handle) != null ? 0 : -1;
		} catch (IOException e) {			
			String path = "";
			throw new WDFileException(
					WDMSG.getMessageWithArg(strings[7],  path),
					e.getMessage());
		}
	}
		
	/**
	 * Ecrit la chaine de caractères spécifiée dans le fichier.
	 * @param handle Compteur de fichiers (handle tel qu'il est renvoyé par la 
	 * fonction <code>OpenFile()</code>).
	 * @param text Chaîne de caractères à écrire dans le fichier.
	 * @param nbMax Nombre maximum de caractères à écrire.  Si la valeur est négative,
	 * toute la chaîne est écrite.
	 * @return Nombre de caractères écrits dans le fichier.
	 * @throws WDFileException Exception levée si l'écriture échoue.
	 */
	 public static final int writeString(int handle, String text, int nbMax) throws WDFileException {
		// Récupérer le handle
		TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], ""+handle));//$NON-NLS-1$
		try {
			RandomAccessFile file = tmpFile.getFile();
			if (nbMax >= 0)
				text = text.substring(0, Math.min(nbMax, text.length()));
			file.write(Converter.stringToDefaultBytes(text));
			return text.length();
		} catch (IOException e) {
			// Une erreur sur le fichier a été détectée ==> On renvoie une exception
			throw new WDFileException(WDMSG.getMessageWithArg(strings[0],tmpFile.getPath()),e.getMessage());
		} 
	}
	
	/**
	 * <p>Ecrit les octets contenus dans le tableau spécifié dans le fichier 
	 * (flux binaire).
	 * @param handle   Compteur de fichiers (handle tel qu'il est renvoyé par la
	 * fonction <code>OpenFile()</code>).
	 * @param dataStream Flux de données à écrire dans le fichier.
	 * @param nbMax  Nombre maximum d'octets à écrire.  Si la valeur -1 est spécifiée,
	 * la totalité du flux est écrite.
	 * @param preBuffer   Contenu à écrire avant le flux.
	 * @throws WDFileException
	 * @return  Nombre d'octets du flux écrits dans le fichier (0 si le flux est vide).
	 *
	 */
	public final static int writeStream(int handle, byte[] dataStream, int nbMax, byte[] preBuffer) throws WDFileException {
		// Récupérer le handle
		TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], String.valueOf(handle)));
		
		if (dataStream!=null && dataStream.length!=0) {
			ByteArrayInputStream is = null;
			try {
				RandomAccessFile file = tmpFile.getFile();
				is = new ByteArrayInputStream(dataStream);
				
				final int MAX_BUFFER_SIZE = 4096;
				byte[] buffer = new byte[MAX_BUFFER_SIZE];
				int total = 0;

				// Calcul du nombre de bytes à lire
				if (nbMax==-1)
					nbMax = dataStream.length;

				int len = MAX_BUFFER_SIZE<=nbMax?MAX_BUFFER_SIZE:Math.max(0, nbMax);
				if (null!=preBuffer)
					file.write(preBuffer);
				int read;
				while(-1 != (read=is.read(buffer, 0, len))) {
					file.write(buffer, 0, read);
					total += read;
					if (total+len>=nbMax) {
						len = nbMax - total;
						if (total>=nbMax)
							break;
					}
				}
				
				// On renvoie le nombre total d'octets écrit dans le fichier
				return total;
			} catch (IOException e) {
				// Une erreur sur le fichier a été détectée ==> On renvoie une exception
				throw new WDFileException(WDMSG.getMessageWithArg(strings[0],tmpFile.getPath()),e.getMessage());
			}finally {
				if (null!=is) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Crée le fichier spécifié (ou le vide s'il existe déjà) et l'ouvre.
	 * @param path Chemin du fichier.
	 * @return L'index dans la table des handles ou -1.
	 * @throws WDFileException levée si le répertoire parent n'existe pas ou si la
	 * création échoue.
	 */
	public static final int createFile(String path) throws WDFileException {
		File file = FileUtils2.toFile(path);
		try {
			int handle = -1;
			if (!file.exists()) {
				if (!file.getParentFile().exists())
					throw new WDFileException(WDMSG.getMessageWithArg(strings[12], file.toString()));
				file.createNewFile();
			} else {
				// Le fichier existe déjà ==> on vide son contenu
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(file));
					writer.write("");
				} finally {
					if (writer != null)
						writer.close();
				}
			}
			TempFile linkedFile = register(file, 1);
			return linkedFile != null ? linkedFile.getTag() : handle;
		} catch (IOException e) {
			throw new WDFileException(WDMSG.getMessageWithArg(strings[11], file.getPath()), e.getMessage());
		}
	}
	
	/**
	 * Ouvre le fichier spécifié.
	 * @param path Chemin du fichier.
	 * @param mode <p>Combinaison de drapeaux décrivant les propriétés d'ouverture du fichier :
	 * <ul>
	 * <li><code>0x800</code> : le pointeur est placé en fin de fichier.
	 * <li><code>0x200</code> : le fichier existant est détruit puis recréé.
	 * <li><code>0x100</code> : le fichier est créé s'il n'existe pas.
	 * <li>Sans <code>0x200</code> ni <code>0x100</code>, une erreur est déclenchée si le fichier n'existe pas.
	 * <li><code>0x4000000</code> : le fichier est détruit à la fermeture.
	 * <li>Seul le bit de poids faible valant 1 : ouverture en lecture seule ; les deux bits valant 1 : lecture et écriture.
	 * </ul>
	 * @return   L'index dans la table des handles ou -1.
	 * @throws WDFileException levée si l'ouverture échoue.
	 */
	  public static final int openFile(String path, int mode) throws WDFileException {
	   boolean append = ((mode&0x800)==0x800);
	   boolean overwrite = ((mode&0x200)==0x200);
	   boolean creation = ((mode&0x100)==0x100);
	   boolean open = ((mode&3)==3)?false:((mode&1)==1)?true:false;
	   int handle = -1;
	   File file = FileUtils2.toFile(path);
		   
		   try {
			   if (overwrite) {
				   if (file.exists() && !file.delete())
					   throw new WDFileException(WDMSG.getMessageWithArg(strings[2],file.toString()),WDMSG.formatMessage(strings[3]));
				   
				   if (null!=file.getParentFile()) {
					   file.getParentFile().mkdirs();
				   }
				   file.createNewFile(); 
			   }else if (creation) {
				   // Le fichier doit être créé ssi il n'existe pas déjà
				   if (!file.exists()) {
					   if (null!=file.getParentFile()) {
						   file.getParentFile().mkdirs();
					   }
					   file.createNewFile();
				   }			   
			   }else {
				   // On ne crée pas de nouveau fichier ==> Il faut qu'il existe !
				   if (!file.exists())
					   throw new WDFileException(
							   WDMSG.getMessageWithArg(strings[2],file.toString()),
							   WDMSG.formatMessage(strings[4]));			   
			   }
			   TempFile linkedFile = register(file, open?0:1);
			  
			   if (null != linkedFile) {			   
				   // Positionner le flux en fin de fichier si demandé
				   if (append) {
					   RandomAccessFile file2 = linkedFile.getFile();
					   file2.seek(file2.length());
				   }

				   // Positionner le drapeau deleteOnClose si besoin
				   if ((mode & 0x4000000)==0x4000000)
					   linkedFile.setDeleteOnClose(true);
				   handle = linkedFile.getTag();
			   }
			   return handle;		   
		   } catch (IOException e) {
			   throw new WDFileException(WDMSG.getMessageWithArg(strings[2],file.toString()), e.getMessage());
		}
	 }
	 
	 /**
	 * Déplace le pointeur de lecture du fichier du nombre d'octets spécifié.
	 * @param handle   Compteur de fichiers (handle tel qu'il est renvoyé par la
	 * fonction <code>OpenFile()</code>).
	 * @param mode   Origine du déplacement : 0 début du fichier, 1 position courante,
	 * 2 fin du fichier.
	 * @param nbShift   Nombre d'octets du déplacement (négatif vers le début du fichier).
	 * @throws WDFileException levée si le moindre problème survient.
	 * @return	La nouvelle position du pointeur (en octets à partir du début du fichier).
	 */
	public static final long seek(int handle, int mode, long nbShift) throws WDFileException {
		// Récupérer le handle
		TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], String.valueOf(handle)));
		
		try {
			RandomAccessFile file = tmpFile.getFile();
			switch (mode) {
			case 0:
				file.seek(0);
				break;
			case 2:
				file.seek(file.length());
				break;
			case 1:
				break;
			default:
				WDErreurManager.throwError(WDMSG.formatMessage(strings[5]));
			}
			
			file.seek(file.getFilePointer()+nbShift);
			return file.getFilePointer();
		} catch(Exception e) {
			throw new WDFileException(WDMSG.getMessageWithArg(strings[6],tmpFile.getPath()), e.getMessage());
		}
	}

	private static final synchronized TempFile register(File tmp, int mode) throws IOException{
		TempFile tmpFile = new TempFile(tmp,new Integer(nextId++),mode);
		if (handles == null)
			handles = new Hashtable<Integer,TempFile>();
		handles.put(tmpFile.getTag(),tmpFile);
		return tmpFile;
	}
	
	private static final void closeAll(){
		if (handles != null){
			synchronized (handles) {
				TempFile file = null;
				for(Iterator<TempFile> iter=handles.values().iterator();iter.hasNext();) {
					file = iter.next();
					if (file != null){
						try {
							file.close();
						} catch (IOException e) {
							DebugLog.logError(strings[10]+file.getPath(), e);
						}
					}
					iter.remove();
				}						
			}
		}
	}
	
	/**
	 * Fixe la longueur du fichier.
	 * @param handle  Compteur de fichiers (handle tel qu'il est renvoyé par la fonction <code>OpenFile()</code>).
	 * @param size  Nouvelle longueur du fichier (en octets).
	 * @throws WDFileException  levée si le moindre problème survient.
	 */
	public static final void setLength(int handle, long size) throws WDFileException {
		// Récupérer le handle
		TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], ""+handle));//$NON-NLS-1$
		try {
			RandomAccessFile file = tmpFile.getFile();
			if (size!=file.length())
				file.setLength(size);
		} catch (IOException e) {
			// Une erreur sur le fichier a été détectée ==> On renvoie une exception
			throw new WDFileException(WDMSG.getMessageWithArg(strings[0],tmpFile.getPath()),e.getMessage());
		} 
	}

	/**
	 * Ecrit la chaîne spécifiée dans le fichier et passe à la ligne suivante.
	 * @param handle Compteur de fichiers (handle tel qu'il est renvoyé par la fonction <code>OpenFile()</code>).
	 * @param text   Chaîne de caractères à écrire dans le fichier.
	 * @throws WDFileException levée si le moindre problème survient.
	 */
	public static final void writeLine(int handle, String text) throws WDFileException {
		// Récupérer le handle
		TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], ""+handle));
		
		try {
			tmpFile.getFile().write(Converter.stringToDefaultBytes(text+strings[8]));
		} catch (IOException e) {
			throw new WDFileException(WDMSG.getMessageWithArg(strings[0],tmpFile.getPath()), e.getMessage());
		} 
	}

	/**
	 * Permet d'écrire un nouveau fichier contenant des données textuelles dans le fichier spécifié (tout contenu précédent du fichier est détruit).
	 * @param content   Texte à écrire dans le fichier.
	 * @param fileName Nom complet du fichier à écrire (chemin et nom de fichier complets).
	 * @throws WDFileException levée si le moindre problème survient.
	 */
	public static final boolean writeText(String content, String fileName) throws WDFileException {
		int handle = openFile(fileName, 0x200);
		if (handle >= 0){
			try {
				writeString(handle, content, -1);
				return true;
			} finally {
				close(handle);
			}
		}else
			return false;
	}

	/**
	 * Ecrit les données du buffer dans un nouveau fichier (tout contenu précédent du fichier est détruit).
	 * @param dataBuffer Buffer de données à écrire dans le fichier.
	 * @param fileName Nom du fichier à remplir avec les octets du buffer.
	 * @param preBytes Contenu à écrire avant le buffer.
	 * @throws WDFileException levée si le moindre problème survient.
	 */
	public static final boolean writeFileBytes(byte[] dataBuffer, String fileName, byte[] preBytes) throws WDFileException {
		int handle = openFile(fileName, 0x200);
		if (handle >= 0){
			try {
				writeStream(handle, dataBuffer, -1, preBytes);
				return true;
			} finally {
				close(handle);
			}
		}
		else
			return false;
	}

	/**
	 * Lit les données binaires d'un fichier à partir de la position courante.
	 * @param handle  Compteur de fichiers (handle tel qu'il est renvoyé par la fonction <code>OpenFile()</code>).
	 * @param nbMax   Nombre maximum d'octets à lire.
	 * @return Tableau d'octets contenant les données lues (tronqué si le nombre
	 * de données lues est inférieur au nombre demandé).
	 * @throws WDFileException levée si le moindre problème survient.
	 */
	public static final byte[] readBytes(int handle, int nbMax) throws WDFileException {
		// Récupérer le handle
		final TempFile tmpFile = findHandle(handle);
		// Tester le handle
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], String.valueOf(handle)));
		
		ByteArrayOutputStream os = null;
		
		try {
			RandomAccessFile rf = tmpFile.getFile();
			byte[] buffer = new byte[4096];
			os = new ByteArrayOutputStream();
			int len = nbMax<buffer.length?Math.max(0, nbMax):buffer.length;
			int total = 0;
			int read;
			while(-1 != (read=rf.read(buffer, 0, len))) {
				os.write(buffer, 0, read);
				total += read;
				if (total+len>=nbMax) {
					len = nbMax - total;
					if (total>=nbMax)
						break;
				}
			}
			return os.toByteArray();
		} catch (IOException e) {
			// Une erreur sur le fichier a été détectée ==> On renvoie une exception
			throw new WDFileException(WDMSG.getMessageWithArg(strings[9],tmpFile.getPath()),e.getMessage());
		}finally {
			if (null!=os) {
				try {
					os.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Lit une ligne dans le fichier, c'est-à-dire la suite des octets jusqu'à un saut de ligne, un retour chariot suivi d'un saut de ligne ou la fin du fichier. Le retour chariot et le saut de ligne ne sont pas inclus ; un retour chariot isolé est conservé.
	 * @param handle Compteur de fichiers (handle tel qu'il est renvoyé par la fonction <code>OpenFile()</code>).
	 * @return Ligne lue dans le fichier ou <code>IWDConstante.END_OF_FILE_MARKER</code> si la fin du fichier est atteinte sans rien lire.
	 * @throws WDFileException levée si le moindre problème survient.
	 */
	public static String readLine(int handle) throws WDFileException {
		final TempFile tmpFile = findHandle(handle);
		if (tmpFile == null)
			WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], String.valueOf(handle)));

		final RandomAccessFile rf = tmpFile.getFile();
		boolean end = false;
		StringBuffer buffer = new StringBuffer();

		int c = -1;

		while(!end) {
			try {
				c = rf.read();
				switch (c) {
				 case -1:
				 case '\n':
				    end = true;
					break;
		
				 case '\r': {
					    long filePtr = rf.getFilePointer();
					    if(rf.read() == '\n') {
					    	end = true;
					    }else {
					    	buffer.append((char)c);
					    	rf.seek(filePtr);
					    }
					    break;
				 	}
				 default:
			    	buffer.append(c>0x7f?Base64.decodeByte(c):(char)c);
				}
			} catch (Exception e) {
				throw new WDFileException(WDMSG.getMessageWithArg(strings[9], tmpFile.getPath()), e.getMessage());
			}
		}

		return c == -1 && buffer.length() == 0 ? IWDConstante.END_OF_FILE_MARKER:buffer.toString();
	}

	static void onProjectClosed(){
		// On ferme tous les handles
		closeAll();
	}
	
	private static final TempFile detach(int handle) throws IOException{
	  if (handles != null) {
			synchronized (handles) {
				Integer key = new Integer(handle);
				TempFile file = handles.remove(key);
				if (file != null){
					//Fermer le fichier courant
					file.close();					
				 return file;
				}
			}
		}
		return null;
	}

	public static final String getPath(int handle){
		TempFile file = findHandle(handle);
		return file!=null?file.getPath():"";//$NON-NLS-1$
	}
	
	private static final TempFile findHandle(int handle){
		TempFile file = null;
		if (handles != null){
			synchronized (handles) {
				Integer key = new Integer(handle);
				file = handles.get(key);
			}
		}
		return file;
	}
	
	// Décodage des chaînes de la table strings (clé XOR sur 5 caractères)
	private static String toCharArrayKey(char[] bytes){
		final int length = bytes.length;
		for (int i=0;length>i;i++){
			char b = bytes[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 63;
				break;
			default:
				key = 19;
				break;
			}
			bytes[i] = (char)(key ^ b);
		}
		return new String(bytes).intern();
	}
	
	private static char[] decrypt(String str){
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ 0x13);
		return chars;
	}
}
