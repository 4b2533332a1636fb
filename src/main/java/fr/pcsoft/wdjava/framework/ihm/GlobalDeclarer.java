/*
 * Visitor that runs the global declarations of each visited GlobalDeclaringComponent. Each runs
 * inside its own p-code context of type 1116, which is closed in finally so a failing declaration
 * still ends the context.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

class GlobalDeclarer implements VisiteurChamp {
	final WDAbstractFenetre fenetre;
	GlobalDeclarer(WDAbstractFenetre fenetre) {
		this.fenetre = fenetre;
	}
	
	@Override
	public void traiterControle(UIComponent champ) {
		if (champ instanceof GlobalDeclaringComponent) {
			// La déclaration des globales s'exécute dans un contexte de p-code
			WDAppelContexte.getContexte().initPCode(1116,((ChampListeHost)champ));
			try {
				((GlobalDeclaringComponent)champ).declarerGlobale();
			} finally {
				WDAppelContexte.getContexte().finPCode();
			}
		}
		
	}

	@Override
	public void traiterChampListeHost(ChampListeHost listeHost) {
	}
}
