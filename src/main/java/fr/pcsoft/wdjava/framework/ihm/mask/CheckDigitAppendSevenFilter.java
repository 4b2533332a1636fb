/*
 * Adds a check digit when an eighth ASCII digit is typed after 7 displayed characters, and updates
 * slots 0 and 1 of MaskFormatter.getPositions(). Multi-character insertions, such as pastes, and
 * non-digits pass through unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

// Appends a check digit after 7 digits
class CheckDigitAppendSevenFilter implements TextFilter 
{
  final MaskFormatter formatter;
  
  CheckDigitAppendSevenFilter( MaskFormatter aParent ) 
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
        // '/' and ':' bracket '0' to '9' in ASCII, so this narrows Character.isDigit to plain
        // digits.
        if( 7 == text.length() && '/' < ch && ':' > ch )
        {
          aText = aText + Base64.checkDigit( text+aText );
          MaskFormatter.getPositions()[0] = 8;
          MaskFormatter.getPositions()[1] = 9;
        }
      }
    } 
    return aText;
  }
}
