package fr.pcsoft.wdjava.framework;

/**
 * Objet d'accès aux données (connexion, fichier, requête, rubrique).
 */
public abstract class WDDataAccess extends WDObjet
{
}
