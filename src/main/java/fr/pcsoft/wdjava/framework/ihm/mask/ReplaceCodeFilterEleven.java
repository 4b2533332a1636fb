/*
 * Adds nothing to ReplaceCodeFilterOne beyond a constructor passing its MaskFormatter parent up.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

// Replaces one character set by another, as ReplaceCodeFilterOne does: the sets are hidden in both.
class ReplaceCodeFilterEleven extends ReplaceCodeFilterOne
{
  ReplaceCodeFilterEleven( MaskFormatter aParent )
  {
    super( aParent );
  }
}
