/*
 * Computes keyed message authentication codes with a javax.crypto Mac, using the same algorithm
 * name for the key spec. The public constructor gets the Mac and then sets the key, so the Mac is
 * initialised before digest can be called. setKey re-initialises only when the key string changes.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Hmac extends DigestBase{
	/**
	 * Message key built when the class loads, by decode. It is passed to the error formatter when
	 * an empty key is given.
	 */
	private static String strings = decode(toChars(""));
	private Mac mac=null;
	private String key=null;
	private Hmac(String algorithm) throws NoSuchAlgorithmException{
		super(algorithm);
		mac=Mac.getInstance(algorithm);
	}
	public Hmac(String algorithm,String key) throws NoSuchAlgorithmException, InvalidKeyException{
		this(algorithm);
		setKey(key);
	}
	private static char[] toChars(String str) {
		char[] carray = str.toCharArray();
		if( carray.length == 1 )
			carray[0] ^= 26;
			return  carray;
		}
		private static String decode(char[] carray) {
			for(int i = 0, l = carray.length; i < l; i++ ){
				switch( i % 5 ){
				case 0: carray[i] ^= 77 ; break;
				case 1: carray[i] ^= 117; break;
				case 2: carray[i] ^= 89 ; break;
				case 3: carray[i] ^= 6  ; break;
				case 4: carray[i] ^= 26 ; break;
				}
			}
			return new String(carray).intern();
		}
	public void setKey(String key) throws InvalidKeyException{
		// Setting the same key again skips re-initialisation. A null argument throws
		// NullPointerException on this line whatever the current key is.
		if(this.key==null||!key.equals(this.key)){
			if(key.equals("")){
                            WDErreurManager.throwError(WDMSG.formatMessage(strings));
                        }
			this.key=key;
			mac.init(new SecretKeySpec(Converter.stringToDefaultBytes(key), getAlgorithm()));
		}
	}
	@Override
	public byte[] digest(byte[] buffer){
		// reset discards any partial input, so each call covers only buffer and keeps the key.
		mac.reset();
		return mac.doFinal(buffer);
	}
}
