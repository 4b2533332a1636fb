/*
 * When a single ASCII digit is typed while the control shows 7 or 12 characters, extends the
 * insertion with Base64.checkDigit computed on the shown text plus that digit. It then writes two
 * values into the shared array from MaskFormatter.getPositions(). Any other insertion is returned
 * unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

// Appends a check digit after 7 or 12 digits
class CheckDigitAppend7Or12Filter implements TextFilter 
{
  final MaskFormatter formatter;
  
  CheckDigitAppend7Or12Filter( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 

  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    if( 1 == aText.length() )
    {
      final char ch = aText.charAt( 0 );
      if( Character.isDigit( ch ) )
      {
        final String text = aControl.getTexteAffiche();
        // The range test keeps only '0' to '9'; Character.isDigit also accepts other Unicode
        // digits, and those fall through unchanged.
        if( 7 == text.length() && '/' < ch && ':' > ch )
        {
          aText = aText + Base64.checkDigit( text+aText );
          // With 7 characters shown and the digit added at the end, 8 is the index right after it
          // and 9 is the length once the check digit follows; 13 and 14 below follow the same rule
          // for 12.
          MaskFormatter.getPositions()[0] = 8;
          MaskFormatter.getPositions()[1] = 9;
        }
        else if( 12 == text.length() && '/' < ch && ':' > ch )
        {
          aText = aText + Base64.checkDigit( text+aText );
          MaskFormatter.getPositions()[0] = 13;
          MaskFormatter.getPositions()[1] = 14;
        }
      }
    } 
    return aText;
  }
}
