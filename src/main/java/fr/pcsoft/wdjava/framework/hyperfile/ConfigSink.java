package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Marque les classes de la couche d'accès aux données.
 */
public interface ConfigSink
{
}
