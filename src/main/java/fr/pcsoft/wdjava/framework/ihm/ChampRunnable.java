/*
 * Runnable that calls appelPCode(31) on its field each time it is run.
 */
package fr.pcsoft.wdjava.framework.ihm;

class ChampRunnable
implements Runnable
{
	final ChampConteneur champ ;

	ChampRunnable( ChampConteneur champ )
	{
		this.champ = champ ;
	}

	@Override public void run()
	{
		champ.appelPCode( 31 ) ;
	}
}
