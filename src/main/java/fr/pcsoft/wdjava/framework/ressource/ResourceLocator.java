package fr.pcsoft.wdjava.framework.ressource;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ResourceLocator {

	private static final HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();

	/**
	 * Permet de récupérer l'ID d'une ressource à partir de son nom
	 * 
	 * @param sResourceName
	 *            Nom de la ressource
	 * @return l'ID de la ressource, -1 si la ressource n'est pas enregistrée.
	 */
	public static final int getResourceId(String sResourceName) {
		int idRet = -1;
		if (resourceIds != null) {
			Integer id = resourceIds.get(sResourceName.toLowerCase());
			if (id != null) {
				idRet = id.intValue();
			}
		}
		return idRet;
	}

	/**
	 * Enregistre une ressource auprès du locateur pour une récupération future
	 * 
	 * @param sResourceName
	 *            Nom de la ressource (raw ou drawable)
	 * @param idResource
	 *            Id de la ressource
	 */
	public static final void registerResourceId(String sResourceName, int idResource) {
		resourceIds.put(sResourceName.toLowerCase(), new Integer(idResource));
	}

	/**
	 * Extraction d'une ressource raw à partir de son nom de fichier
	 * 
	 * @param sResourceName
	 *            Nom de la ressource
	 * @param sTempPath
	 *            Le chemin du fichier ou du répertoire de destination (vide pour
	 *            utiliser le nom de la ressource)
	 * @throws WDFileException
	 *             Dans le cas où la ressource est introuvable ou dans le cas où
	 *             les fichiers sont illisibles.
	 */
	public static final void extractRawResource(String sResourceName, String sTempPath) throws WDFileException {
		BufferedOutputStream os = null;
		BufferedInputStream is = null;
		int resourceId = getResourceId(sResourceName);
		try {

			if (sTempPath.equals("")) {
				sTempPath = sResourceName;
			}
			is = new BufferedInputStream(ActivityRegistry.getActivity().getResources().openRawResource(resourceId));
			File f = FileUtils2.toFile(sTempPath);
			if (f.exists() && f.isDirectory()) {
				f = new File(f, FileUtils2.splitPath(sResourceName, 12));
			}
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			f.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(f));
			byte[] buf = new byte[4096];
			int lg = 0;
			while ((lg = is.read(buf)) > 0) {
				os.write(buf, 0, lg);
			}
			os.flush();
		} catch (IOException e) {
			throw new WDFileException(WDMSG.getMessageWithArg(strings[4], sResourceName), e.getMessage());
		} catch (Resources.NotFoundException e) {
			throw new WDFileException(WDMSG.getMessageWithArg(strings[4], sResourceName), WDMSG.formatMessage(strings[5]));
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Ouvre en lecture une ressource exprimée sous la forme d'un nom.
	 * 
	 * @param sResourceName
	 *            Nom de la ressource
	 * @return <code>null</code> si aucune ressource ne correspond au nom fourni
	 *         en paramètre. Un flux en lecture sinon.
	 */
	public static final InputStream openRawStream(String sResourceName) {
		int resourceId = getResourceId(sResourceName);
		InputStream is = null;
		if (resourceId >= 0) {
			try {
				is = ActivityRegistry.getActivity().getResources().openRawResource(resourceId);
			} catch (Exception e) {
				// La ressource n'existe pas!!!
				DebugLog.logException(strings[0] + sResourceName, e);
			}
		}
		return is;
	}

	/**
	 * Récupère l'image de la ressource drawable à partir de son nom
	 * 
	 * @param sResourceName
	 *            Nom de la ressource
	 * @return l'image demandée, <code>null</code> si elle est introuvable
	 */
	public static final Drawable loadDrawable(String sResourceName) {
		Drawable img = null;
		Resources resources = ActivityRegistry.getActivity().getResources();
		int id = resources.getIdentifier(Base64.format(strings[1], new String[] { WDProjet.getInstance().getPackageRacine(), sResourceName }), null, null);
		if (id > 0) {
			img = resources.getDrawable(id);
		} else {
			DebugLog.debug(strings[2] + sResourceName);
		}
		return img;
	}

	/**
	 * Récupère l'Uri d'une ressource
	 * 
	 * @param sResourceName
	 *            le nom de la ressource
	 * @return l'uri pour accéder à cette ressource
	 */
	public static final Uri getResourceUri(String sResourceName) {
		Uri uri = null;
		int resourceId = getResourceId(sResourceName);
		if (resourceId > 0) {
			uri = Uri.parse(strings[3] + WDProjet.getInstance().getPackageRacine() + "" + resourceId);
		} else if (URLUtil.isNetworkUrl(sResourceName)) {
			uri = Uri.parse(sResourceName);
		} else {
			File f = FileUtils2.toFile(sResourceName);
			if (f.exists()) {
				uri = Uri.fromFile(f);
			}
		}
		return uri;
	}

	// Chaînes encodées, décodées au chargement de la classe
	private static String[] strings = {decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray(""))};

	private static String decodeString(char[] value) {
		final char[] v = value;
		int i = v.length;
		for (int j = 0; i > j; j++) {
			char c = value[j];
			switch (j % 5) {
			case 0:
				c = (char) (c ^ '^');
				break;
			case 1:
				c = (char) (c ^ '.');
				break;
			case 2:
				c = (char) (c ^ 'a');
				break;
			case 3:
				c = (char) (c ^ '=');
				break;
			default:
				c = (char) (c ^ '.');
				break;
			}
			v[j] = c;
		}
		return new String(value).intern();
	}

	private static char[] toCharArray(String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= '.';
		}
		return charArray;
	}
}
