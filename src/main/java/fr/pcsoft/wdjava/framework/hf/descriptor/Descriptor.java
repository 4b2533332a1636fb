package fr.pcsoft.wdjava.framework.hf.descriptor;

/**
 * Description d'un objet d'une base de données (base, possesseur, table, colonne, index).
 */
public interface Descriptor
{
}
