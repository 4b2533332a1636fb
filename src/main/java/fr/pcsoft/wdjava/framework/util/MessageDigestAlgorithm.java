/*
 * Wraps a java.security MessageDigest for the named algorithm. Each digest call resets it and
 * hashes the whole buffer, so input never carries over between calls.
 */
package fr.pcsoft.wdjava.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MessageDigestAlgorithm extends DigestBase {
	private MessageDigest messageDigest=null;
	public MessageDigestAlgorithm(String algorithm) throws NoSuchAlgorithmException{
		super(algorithm);
		messageDigest=MessageDigest.getInstance(algorithm);
	}
	
	@Override	
	public byte[] digest(byte[] buffer){
		messageDigest.reset();
		return messageDigest.digest(buffer);
	}
}
