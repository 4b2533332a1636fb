package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;

class PCodeRunner implements Runnable {
		final ChampListeHost thisPointeur;
		final int levelRH;
		PCodeRunner(ChampListeHost pointeurSur,int niveauRelatifHeritage) {
			this.thisPointeur = pointeurSur;
			this.levelRH = niveauRelatifHeritage;
		}
		
		@Override
		public void run() {
			try {
				thisPointeur.executerPCode(levelRH);
			} catch (WDException err){
				throw err;
			}
		}
	};
