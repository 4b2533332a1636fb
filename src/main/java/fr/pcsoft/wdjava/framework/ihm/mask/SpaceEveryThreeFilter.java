/*
 * Rebuilds the inserted text with a space before the 4th, 7th and every later third character,
 * counting from the start of aText rather than from aStart or from the text already in the
 * control.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

// Inserts a space every three chars.
class SpaceEveryThreeFilter implements TextFilter 
{
  final MaskFormatter formatter;
  
  SpaceEveryThreeFilter( MaskFormatter aParent ) 
  {
    formatter = aParent; 
  } 
  
  @Override
  public String filter( String aText, int aStart, SaisieTexteControl aControl )
  {
    final int nb = aText.length();
    final StringBuffer buff = new StringBuffer( nb + 2 );
    int cpt = 0;
    for( int i = 0; i < nb; ++i ) 
    {
      final char ch = aText.charAt( i );
      // For example, cpt values 3 and 6 insert spaces, so "1234567" becomes "123 456 7"; an empty
      // insertion returns "".
      if( 0 < cpt && 0 == cpt%3 )
      {
        buff.append(' ');
      }
      buff.append( ch );
      ++cpt;
    }
    return buff.toString();
  }
}
