package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Instance d'une classe WLangage.
 */
public abstract class InstanceClasse extends WDObjet
{
}
