/*
 * Screens digits and dots typed one at a time. A dot typed after a trailing dot is dropped, and a
 * '7' or '2' typed over one of two stored texts is replaced by a paired stored text, with two
 * values written into MaskFormatter.getPositions(). The stored texts are built once by the static
 * block through toChars and decode.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

// Filters digits and dots typed one at a time.
class DigitSequenceFilter implements TextFilter 
{
  final MaskFormatter formatter;
  /**
   * Shared by every instance: entries 0 and 2 are matched against the displayed text, and entries
   * 1 and 3 are what gets inserted instead.
   */
  private static String[] strings;
  
  DigitSequenceFilter( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 
  
  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    if( 1 == aText.length() )
    {
      final char ch = aText.charAt( 0 );
      if( Character.isDigit( ch ) || '.' == ch )
      {
        final String text = aControl.getTexteAffiche();
        int pos = text.length();
        // Applies only to an empty selection with the caret at the end; for example, "1." plus "."
        // returns "", so the text stays "1.".
        if( '.' == ch && 0 < pos && '.' == text.charAt( pos-1 ) && aControl.getDebutSelection() == aControl.getFinSelection() && aControl.getFinSelection() == pos )
        {
          aText = "";
        }
        else if( text.equals( strings[0] ) && '7' == ch )
        {
          aText = strings[1];
          MaskFormatter.getPositions()[0] = 3;
          MaskFormatter.getPositions()[1] = 9;
        } 
        else if( text.equals( strings[2] ) && '2' == ch )
        {
          aText = strings[3];
          MaskFormatter.getPositions()[0] = 3;
          MaskFormatter.getPositions()[1] = 8;
        }
      }
    } 
    return aText;
  }

  static 
  {
    strings = new String[] {
    decode( toChars("") ), 
    decode( toChars("") ), 
    decode( toChars("") ), 
    decode( toChars("") )
    };
  }
  
  private static String decode( char[] aChars )
  {
    // The array is rewritten in place; each char is XORed with the key for i%5, so index 5 reuses
    // the index 0 key.
    for( int i = 0, len = aChars.length; len > i; ++i )
    {
      int rnd = 0;
      switch( i%5 )
      {
        case 0:
          rnd = 0x6e;
        break;
        
        case 1:
          rnd = 0x7c;
        break;
        
        case 2:
          rnd = 0x33;
        break;
        
        case 3:
          rnd = 0x4d;
        break;
        
        default:
          rnd = 0x21;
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
    // A one-char literal is XORed twice, once here and once with decode's slot 0 key.
    if( r.length == 1 ) r[0] = (char)(r[0] ^ (char)0x21);
    return r;
  }
}
