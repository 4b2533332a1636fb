/*
 * Common base of the digest back ends; it stores the algorithm name and leaves digest of a byte
 * array to subclasses.
 */
package fr.pcsoft.wdjava.framework.util;

abstract class DigestBase {
	protected String algorithm="";
	public DigestBase(String algorithm){
		this.algorithm=algorithm;
	}
	public String getAlgorithm(){
		return algorithm;
	}
	abstract public byte[] digest(byte[] buffer);
}
