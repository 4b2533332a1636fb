/*
 * Runnable that executes p-code of the given type on a ChampListeHost when run, letting any
 * WDException reach the caller.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;

class PCodeRunner implements Runnable {
		final ChampListeHost objet;
		final int typePCode;
		PCodeRunner(ChampListeHost objet,int typePCode) {
			this.objet = objet;
			this.typePCode = typePCode;
		}
		
		@Override
		public void run() {
			try {
				objet.executerPCode(typePCode);
			} catch (WDException err){
				throw err;
			}
		}
	};
