/*
 * List contract that adds creerItem, which takes a text and a code, and the enroule and deroule
 * calls.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface ListeDeroulante
extends ListControl 
{
	Object creerItem( String item, String code ) ;
	
	void enroule() ;
	void deroule() ;
}
