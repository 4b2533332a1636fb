/*
 * Interface through which a runtime context reaches its data layer. It looks up a file, field,
 * connection or query by name and kind, builds descriptors from raw text or from two, five or
 * eight parts, gives error details, compares two values with an operator code, and releases or
 * disposes of resources.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.descriptor.Descriptor;
import fr.pcsoft.wdjava.framework.state.Releasable;

/**
 * Service d'accès aux données d'un contexte d'exécution (fichiers, rubriques, connexions, requêtes, dernière erreur).
 */
public interface DataSource extends Releasable
{
	WDDataAccess getDataAccess(String p_name, DataSourceType p_dataSourceType);

	Descriptor parseDescriptor(String p_descripteur);

	Descriptor createDescriptor(String p_bdd, String p_table);

	Descriptor createDescriptorFromFive(String p_bdd, String p_possesseur, String p_table, String p_colonne, String p_index);

	Descriptor createDescriptorFromEight(String p_bdd, String p_possesseur, String p_table, String p_descripteurColonne,
			String p_colonnes, String p_index, String p_multipliant, String p_pileParentColonneParentIndex);

	String getErrorDetail(int p_nTypeErreur);

	void dispose();

	boolean evaluate(int p_operateur, WDObjet p_var1, WDObjet p_var2);

	boolean isInitialized();
}
