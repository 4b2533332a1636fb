package fr.pcsoft.wdjava.framework.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

import java.io.File;

/**
 * Données récolter sur le device
 */
public class DeviceInfo {

	private static String strings[] = {decodeString(toCharArray("")), //$NON-NLS$0$ //0
								decodeString(toCharArray("")), //$NON-NLS$0$ //1
								decodeString(toCharArray("")), //$NON-NLS$0$ //2
								decodeString(toCharArray("")), //$NON-NLS$0$ //3
								decodeString(toCharArray("")), //$NON-NLS$0$ //4
								decodeString(toCharArray("")), //$NON-NLS$0$ //5
								decodeString(toCharArray("")), //$NON-NLS$0$ //6
								decodeString(toCharArray("")), //$NON-NLS$0$ //7
								decodeString(toCharArray("")), //$NON-NLS$0$ //8
								decodeString(toCharArray("")), //$NON-NLS$0$ //9
								decodeString(toCharArray("")), //$NON-NLS$0$ //10
								decodeString(toCharArray("")), //$NON-NLS$0$ //11
							};

	/**
	 * Permet de connaitre la taille du stockage externe
	 * @param nType type de taille : 4 pour la taille totale, sinon l'espace libre
	 * @return si 0 le stockage est absent
	 * sinon renvoie le nombre d'octet
	 */
	public final static long getStorageSize( int nType )
	{
		long nSize = 0;
		File dir = getExternalStorageDir();
		if ( (dir != null) && (dir.exists()) ) {
			StatFs stat = new StatFs( dir.getPath() );
			if ( stat != null )
			{
				if(nType == 4)
				{
					nSize = stat.getBlockCount() * (long)stat.getBlockSize();
				}
				else
				{
					nSize = stat.getAvailableBlocks() * (long)stat.getBlockSize();
				}
			}
		}
		return nSize;
	}

	public final static File getDatabaseFile()
	{
		String	strNom = strings[0];
		return new File(FileUtils2.removeTrailingSeparator(Base64.replace(ActivityRegistry.getActivity().getDatabasePath(strNom).getPath(), strNom, ""))); //$NON-NLS$0$

	}

	public final static File getExternalStorageDir()
	{
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Répertoire privé des fichiers de l'application
	 */
	public final static File getFilesDirectory()
	{
		return ActivityRegistry.getActivity().getFilesDir();
	}


	/**
	 * Récupere l'état du stockage externe
	 */
	public final static int getStorageState() {
		String state = Environment.getExternalStorageState();

		return strings[11].equals(state) ? 1
				: (strings[10].equals(state) ? 2 : 0); //$NON-NLS$1$ //$NON-NLS$0$
	}


	/**
	 * Lecture de l'Identifiant du device
	 * 
	 * @return identifiant unique du device
	 */
	public final static String getDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) ActivityRegistry.getActivity().getSystemService(strings[8]); //$NON-NLS$0$
		return telephonyManager == null ? "" : telephonyManager.getDeviceId(); //$NON-NLS$0$
	}

	/**
	 * Récupère la marque et le model du device
	 */
	public final static String getDeviceModel() {
		final StringBuffer strResult = new StringBuffer();

		strResult.append(Build.BRAND).append(""). //$NON-NLS$0$
				append(Build.PRODUCT).append(""). //$NON-NLS$0$
				append(Build.DEVICE);

		return strResult.toString();
	}

	/**
	 * Teste si une classe est accessible sur le terminal
	 * 
	 * @return true si la classe est accessible
	 */
	public final static boolean isClassAvailable() {
		try {
			Class.forName(strings[9]); //$NON-NLS$0$
			return true;
		} catch (ClassNotFoundException CNFException) {
			return false;
		}
	}


	/**
	 * Récuparation de la version AndroidSDK
	 * 
	 * @return version Android SDK
	 */
	public final static int getSdkVersion() {
		return Converter.parseIntLenient(Build.VERSION.SDK);
	}

	/**
	 * Récuparation de la version d'OS
	 * 
	 * @return la version OS
	 */
	public final static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Récuparation du libellé correspondant à la version SDK
	 * 
	 * @return le libellé de la version, chaine vide si la version n'est pas gérée
	 */
	public final static String getAndroidVersionName() {
		String versionName;
		final int iSdkVersion = getSdkVersion();

		switch (iSdkVersion) {
		case 3://<uses-sdk android:minSdkVersion="3"/>
			versionName = strings[2];
			break;
		case 4://<uses-sdk android:minSdkVersion="4"/>
			versionName = strings[6];
			break;
		case 5://<uses-sdk android:minSdkVersion="5"/>
		case 6://<uses-sdk android:minSdkVersion="6"/>
		case 7://<uses-sdk android:minSdkVersion="7"/>
			versionName = strings[4];
			break;
		case 8://<uses-sdk android:minSdkVersion="8"/>
			versionName = strings[7];
			break;
		case 9://<uses-sdk android:minSdkVersion="9"/>
		case 10://<uses-sdk android:minSdkVersion="10"/>
			versionName = strings[5];
			break;
		case 11://<uses-sdk android:minSdkVersion="11"/>
		case 12://<uses-sdk android:minSdkVersion="12"/>
		case 13://<uses-sdk android:minSdkVersion="13"/>
			versionName = strings[1];
			break;
		case 14://<uses-sdk android:minSdkVersion="14"/>
			versionName = strings[3];
			break;
		default:
			versionName = ""; //$NON-NLS$0$
			break;
		}
		return versionName;
	}

	private static String decodeString( char[] string ) {
		int length = string.length;
		char currentChar;
		int index = 0;
		for ( ; length > index ; index++) {
			currentChar = string[index];
			switch ( index % 5 )
			{
				case 0:
					currentChar^=93;
					break;	
				case 1:
					currentChar^=110;
					break;		
				case 2:
					currentChar^=27;
					break;		
				case 3:
					currentChar^=4;
					break;		
				default:
					currentChar^=103;
					break;		
			}
			string[index] = currentChar;
		}
		return new String(string).intern();
	}

	private static char[] toCharArray( String string ) {
		char[] charArray = string.toCharArray();
		if(charArray.length == 1)
		{
			charArray[0]^=103;
		}
		return charArray;
	}

}
