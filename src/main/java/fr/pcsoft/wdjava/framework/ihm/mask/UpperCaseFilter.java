/*
 * Upper-cases each inserted text with the default locale after passing it through
 * Base64.normalize; a null insertion is returned as is.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

// Filter to UPPER CASE
class UpperCaseFilter implements TextFilter 
{
  final MaskFormatter formatter;
  
  UpperCaseFilter( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 
  
  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    return null != aText ? Base64.normalize( aText ).toUpperCase() : aText;
  }
}
