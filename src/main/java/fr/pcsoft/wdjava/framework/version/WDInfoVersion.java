/*
 * Builds the runtime framework's version string from four build properties whose keys sit in
 * sMSG_42, each produced once at class load by prepareKey and decrypt.
 */
package fr.pcsoft.wdjava.framework.version;

import fr.pcsoft.wdjava.framework.projet.WDPropManager;
import fr.pcsoft.wdjava.framework.projet.BuildProperties;

/**
 * Classe permettant de récupérer les informations de version du Framework Runtime.
 * 
 *
 */
public final class WDInfoVersion {
	private static String[] sMSG_42 = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey(""))
		};

	/**
	 * Renvoi le numéro de version du Framework : quatre valeurs de build
	 * séparées par des points.
	 */
	public static String getNumeroVersion() {
		// 8 is only the initial capacity; the builder grows as needed.
		StringBuilder lResultat = new StringBuilder(8);
		// Keys are read at indexes 2, 1, 3 and 0, so the dotted parts follow that order, not the
		// array's: values a, b, c and d for those keys give a.b.c.d.
		lResultat.append(BuildProperties.getValeurString(WDPropManager.PropType.BUILD, sMSG_42[2])).append('.');
		lResultat.append(BuildProperties.getValeurString(WDPropManager.PropType.BUILD, sMSG_42[1])).append('.');
		lResultat.append(BuildProperties.getValeurString(WDPropManager.PropType.BUILD, sMSG_42[3])).append('.');
		lResultat.append(BuildProperties.getValeurString(WDPropManager.PropType.BUILD, sMSG_42[0]));
		return lResultat.toString();
	}

/**
 * In-place XOR on a five-constant cycle, with an extra XOR for one-char input.
 */
private final static String decrypt(final char[] param){for(int i=0,c=param.length;c>i;i++){char a=param[i];switch(i%5){case 0:a^=88;break;case 1:a^=24;break;case 2:a^=88;break;case 3:a^=38;break;default: a^=27;}param[i]=a;}final String lStr=new String(param);return lStr.intern();}private final static char[] prepareKey(final String param){final char[] lArray=param.toCharArray();if(lArray.length == 1){lArray[0]^=27;}return lArray;}}
