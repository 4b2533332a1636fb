/*
 * Loads properties files shipped as raw Android resources and caches one Properties object in each
 * enum constant. getProperties finds the resource by name through the activity held by
 * ActivityRegistry, loads it once and keeps the result in the constant's field. The method is
 * synchronized, so two threads never load the same constant at once. When no activity is
 * registered yet, it returns an empty Properties without caching it, so a later call tries again.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Accès aux fichiers de propriétés livrés dans les ressources brutes (raw) de l'application.
 */
public class WDPropManager
{
	/**
	 * Types de fichiers de propriétés, chacun associé à sa ressource raw
	 */
	public enum PropType
	{
		BUILD("build_info");

		private final String nomRessource;
		/**
		 * Null means not loaded yet. Once it is set, even to an empty set after a missing resource
		 * or a read error, it is never reloaded.
		 */
		private Properties properties = null;

		PropType(String nomRessource)
		{
			this.nomRessource = nomRessource;
		}

		/**
		 * Retourne les propriétés, lues depuis la ressource à la première demande
		 */
		public synchronized Properties getProperties()
		{
			if (properties == null)
			{
				Activity activite = ActivityRegistry.getActivity();
				// The fresh empty object is returned without being stored, so the field stays null
				// and the next call retries once an activity exists.
				if (activite == null)
				{
					// Ressources pas encore accessibles : rien à lire pour l'instant
					return new Properties();
				}
				// The field is assigned before the lookup, so a missing resource or an IOException
				// still caches the object, and the load is not retried.
				properties = new Properties();
				// getIdentifier returns 0 when no raw resource has this name, which leaves the
				// cached set empty.
				int id = activite.getResources().getIdentifier(nomRessource, "raw", activite.getPackageName());
				if (id != 0)
				{
					try
					{
						InputStream in = activite.getResources().openRawResource(id);
						try
						{
							properties.load(in);
						}
						finally
						{
							// Closing in finally releases the stream even when load throws; an
							// IOException from close goes to the same catch.
							in.close();
						}
					}
					catch (IOException e)
					{
						// The failure is only logged; callers get whatever the cached object
						// holds, with no error signalled.
						DebugLog.logException(nomRessource, e);
					}
				}
			}
			return properties;
		}
	}
}
