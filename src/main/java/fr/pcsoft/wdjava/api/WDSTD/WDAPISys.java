/*
 * Adds to the common system functions those that depend on Android device details.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;

/**
 * Fonctions natives système propres à Android.
 */
public class WDAPISys extends WDAPISys_Commun
{
	/**
	 * Signature de la fonction native sysRepCarteStockage.
	 */
	public static WDChaine sysRepCarteStockage()
	{
		// The path of the external storage directory given by DeviceInfo is returned as a WL
		// string.
		return new WDChaine(DeviceInfo.getExternalStorageDir().getPath());
	}
}
