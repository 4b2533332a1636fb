package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Résultat d'un appel sur une source de données (voir CallOutcome).
 */
public interface Result
{
}
