/*
 * Visitor that calls majPlan with the stored plan on every visited control, casting each to
 * ChampConteneur; list hosts are left untouched.
 */
package fr.pcsoft.wdjava.framework.ihm;

class PlanUpdater implements VisiteurChamp {
		final WDAbstractFenetre fenetre;
		final int plan;
		PlanUpdater(WDAbstractFenetre fenetre,int plan) {
			this.fenetre = fenetre;
			this.plan = plan;
		}

		@Override
		public void traiterControle(UIComponent champ) {
			((ChampConteneur)champ).majPlan(plan);
		}
		@Override
		public void traiterChampListeHost(ChampListeHost listeHost) {
		}
	};
