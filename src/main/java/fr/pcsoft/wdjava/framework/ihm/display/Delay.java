/*
 * Pauses the caller for a time given in hundredths of a second, or for 1 ms when given -1, unless
 * the shared static switch turns pauses off. Threads that are ThreadContext instances sleep
 * directly, and any other thread waits through DialogHelper.waitFor on the default context.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

import fr.pcsoft.wdandroid.intent.DialogHelper;
import fr.pcsoft.wdjava.framework.thread.ThreadContext;

public class Delay
{
    static public boolean ms_bTemporisationActive = true;

    public static final void temporise()
    {
        temporiseFor( -1 );
    }

    /**
     *
     * @param p_nTemps Temps en centièmes de seconde, -1 pour 1 ms
     */
    public static final void temporiseFor( int p_nTemps )
    {
        // A zero duration or a disabled switch returns at once without waiting.
        if( ms_bTemporisationActive != false && p_nTemps != 0 )
        {
            int nDelay;
            switch( p_nTemps )
            {
                case -1:
                    nDelay = 1;
                    break;

                default:
                    // Hundredths become milliseconds through the absolute value, so 5 and -5 both
                    // wait 50 ms.
                    nDelay = Math.abs( p_nTemps * 10 );
                    break;
            }
            if( Thread.currentThread() instanceof ThreadContext )
            {
                try
                {
                    // An interrupt only ends the sleep early; it is swallowed and the interrupt
                    // flag is not restored.
                    Thread.sleep(nDelay);
                }
                catch( InterruptedException e )
                {
                }
            }
            else
            {
                DialogHelper.waitFor( nDelay,DialogHelper.getDefaultContext(),false,null);
            }
        }
    }
}
