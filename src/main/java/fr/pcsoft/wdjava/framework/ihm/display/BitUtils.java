/*
 * Sets, clears or tests one bit of an int by shift and mask, and tests whether every bit of a mask
 * is present in a flag word.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

public class BitUtils
{
    public static final int setBit( int p_nInt, int p_nBit, boolean p_bValue )
    {
        if( p_bValue )
        {
            return p_nInt | (1 << p_nBit);
        }
        else
        {
            return p_nInt & ~(1 << p_nBit);
        }
    }
    public static final boolean getBit( int p_nInt, int p_nBit )
    {
        return ((p_nInt >> p_nBit) & 1) == 1;
    }

    public static final boolean hasMask( int p_nFlags, int p_nMask )
    {
        // A zero mask always gives true.
        return (p_nFlags & p_nMask) == p_nMask;
    }
}
