package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

// Replaces one character set by another.
class ReplaceCodeFilterEleven implements TextFilter 
{
  final MaskFormatter formatter;
  private static String[] strings;
  
  ReplaceCodeFilterEleven( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 
  
  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    return Base64.replaceChars( aText, strings[0], strings[1] );
  }

  static 
  {
    strings = new String[] {
    decode( toChars("") ), 
    decode( toChars("") ),
    };
  }
  
  private static String decode( char[] aChars )
  {
    for( int i = 0, len = aChars.length; len > i; ++i )
    {
      int rnd = 0;
      switch( i%5 )
      {
        case 0:
          rnd = 0x5d;
        break;
        
        case 1:
          rnd = 0x08;
        break;
        
        case 2:
          rnd = 0x07;
        break;
        
        case 3:
          rnd = 0x05;
        break;
        
        default:
          rnd = 0x51;
        break;
      }
      
      char nb = (char)(aChars[i] ^ (char)rnd);
      aChars[i] = nb;
    }
    return new String( aChars ).intern();
  }
  
  private static char[] toChars( String aString )
  {
    char[] r = aString.toCharArray();
    if( r.length == 1 ) r[0] = (char)(r[0] ^ (char)0x51);
    return r;
  }
}
