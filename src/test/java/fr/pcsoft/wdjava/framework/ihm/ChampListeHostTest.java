/*
 * Checks that appelPCode makes an object the current one, read through WDContexte.getMoiMeme,
 * while its event code runs. When an inner call returns, the caller's object becomes current
 * again.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * An event runs with its object as MoiMeme; an event started from another one stacks on it.
 */
public class ChampListeHostTest
{
	/** An object whose click records MoiMeme before and after it starts the init of another object. */
	static class Objet extends ChampListeHost
	{
		final List<ChampListeHost> vus = new ArrayList<ChampListeHost>();
		ChampListeHost autre;

		@Override
		public void clicSurBoutonGauche()
		{
			vus.add(WDContexte.getMoiMeme());
			// Event 14 on zone adds exactly one entry to zone.vus, and that entry is zone. After
			// the call returns, bouton is current again.
			autre.appelPCode(14);
			vus.add(WDContexte.getMoiMeme());
		}

		@Override
		public void init()
		{
			vus.add(WDContexte.getMoiMeme());
		}

		@Override
		public void prendreFocus()
		{
		}
	}

	@Test
	public void moiMemeFollowsTheStackOfEvents()
	{
		Objet bouton = new Objet();
		Objet zone = new Objet();
		bouton.autre = zone;

		bouton.appelPCode(18);

		assertEquals(List.of(bouton, bouton), bouton.vus);
		assertEquals(List.of(zone), zone.vus);
		// Once the outermost event returns, no object is current and the call stack is empty, so
		// every push made by appelPCode has been popped.
		assertNull(WDContexte.getMoiMeme());
		assertEquals(0, WDAppelContexte.getContexte().getTaillePileAppel());
	}
}
