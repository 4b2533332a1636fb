/*
 * A string whose only difference is its class, which opPlus checks for.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne optionnelle d'une concaténation : elle n'est ajoutée à une chaîne que si celle-ci ne se termine pas déjà par
 * elle (voir {@link WDChaine#opPlus(WDObjet)}).
 */
public class WDChaineOptionnelle extends WDChaine
{
	public WDChaineOptionnelle(String valeur)
	{
		super(valeur);
	}
}
