/*
 * Passes every inserted text through Base64.replace with "&" and "1" before it reaches the
 * control. A null insertion is returned as is, without that call.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

// Filters & to 1.
class AmpersandFilter implements TextFilter 
{
  final MaskFormatter formatter;
  
  AmpersandFilter( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 
  
  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    return null != aText ? Base64.replace( aText, "&", "1" ) : aText;
  }
}
