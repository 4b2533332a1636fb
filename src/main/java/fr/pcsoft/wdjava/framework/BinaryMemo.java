/*
 * Represents a string-typed value that can also hold a BufferedInputStream of bytes. Only the
 * stream constructor sets the stream, and getFluxOctet returns it. Each setValeur overload and
 * finalize close and drop it. The type name comes from a message key that the static initializer
 * computes once by XOR-ing characters with a repeating pattern.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.IOException;

public class BinaryMemo
  extends WDChaine
{
  
  /**
   * Null unless the object was built from a stream. The field is package-private, so other classes
   * in this package can read or replace it directly.
   */
  BufferedInputStream fluxOctet;
  
  private static String typeKey;
  
  
  public BinaryMemo()
  {
    super();
  }
  
  public BinaryMemo(String p_valeur) {
    super(p_valeur);
  }
  
  public BinaryMemo(WDObjet p_valeur) {
    super(p_valeur);
  }

  public BinaryMemo(int t) {
	super(new WDEntier(t));
  }
  
  public BinaryMemo(double t) {
	  super(new WDReel(t));
  }

  public BinaryMemo(boolean t) {
	super(new WDBooleen(t));
  }
  
  public BinaryMemo(BufferedInputStream fluxOctet) {
    // The string value starts empty while the bytes stay in the stream.
    super("");
    this.fluxOctet = fluxOctet;
  }

  
  protected void finalize()
    throws Throwable
  {
    if (fluxOctet!=null)
    {
      try
      {
        fluxOctet.close();
        fluxOctet=null;
      }
      catch(IOException _e)
      {
        // The field is cleared even when close throws IOException, so no reference to the stream
        // survives.
        fluxOctet=null;
      }
    }
    super.finalize();
  }

  public BufferedInputStream getFluxOctet() {
    return fluxOctet;
  }

  public String getNomType() {
    return WDMSG.formatSecondaryMessage(typeKey);
  }

  public int getTypeVar() {
    return 30;
  }

  public boolean isMemoBinaire() {
    return true;
  }

  public void setValeur(String p_valeur) {
    super.setValeur(p_valeur);
    // Storing a new value supersedes the stream, so it is closed and nulled. An IOException from
    // close is swallowed.
    if (fluxOctet!=null)
    {
      try
      {
        fluxOctet.close();
        fluxOctet=null;
      }
      catch(IOException _e)
      {
        fluxOctet=null;
      }
    }
  }

  public void setValeur(double p_valeur) {
    super.setValeur(p_valeur);
    // Releases the stream the same way as the String overload.
    if (fluxOctet!=null)
    {
      try
      {
        fluxOctet.close();
        fluxOctet=null;
      }
      catch(IOException _e)
      {
        fluxOctet=null;
      }
    }
  }

  public void setValeur(int p_valeur) {
    super.setValeur(p_valeur);
    if (fluxOctet!=null)
    {
      try
      {
        fluxOctet.close();
        fluxOctet=null;
      }
      catch(IOException _e)
      {
        fluxOctet=null;
      }
    }
  }

  public void setValeur(boolean p_valeur) {
    super.setValeur(p_valeur);
    if (fluxOctet!=null)
    {
      try
      {
        fluxOctet.close();
        fluxOctet=null;
      }
      catch(IOException _e)
      {
        fluxOctet=null;
      }
    }
  }
  
  static 
  {
	  // Initialisation de la phrase
      char[] cval = toCharsForDecode("");	
	  // Runs once at class load, so typeKey is set before any getNomType call.
	  typeKey = decodeText(cval);
  }
  
  // Décodage par XOR avec une clé cyclique de 5 caractères
  private static String decodeText(char[] t) 
  {
	  char cEncodageVal;
	  for (int i=0,nSize=t.length; i<nSize; i++) 
	  {
		  // The key value depends on position: index 7 gives 7%5=2, so that character is XORed
		  // with the third case's value.
		  switch(i%5)
		  {
		  case 0 : cEncodageVal=(char)0x7c; break;
		  case 1 : cEncodageVal=(char)0x07; break;
		  case 2 : cEncodageVal=(char)0x42; break;
		  case 3 : cEncodageVal=(char)0x23; break;
		  default : cEncodageVal=(char)0x43; break;
		  }
		  t[i]=(char)(t[i]^cEncodageVal);
	  }
	  // The input array is overwritten in place, and intern returns the pooled instance of the
	  // resulting text.
	  return new String(t).intern();
  }
  
  private static char[] toCharsForDecode(String s) 
  {
	    // The one-character pre-mask uses the same value as the key's last slot. Such a character
	    // ends up XORed with both that value and the first slot's value.
	    final char[] cc = s.toCharArray();
	    // S'il y a moins de 2 caractères, le premier est masqué au préalable
	    if (cc.length == 1) cc[0] = (char)(cc[0] ^ (char)0x43);
	    return cc;
  }
}
