/*
 * Gives named Android API levels their numbers, for version tests.
 */
package fr.pcsoft.compat;

/**
 * Niveaux d'API Android utilisés pour les tests de version (cf DeviceInfo.getSdkVersion()).
 */
public enum ApiLevel
{
	/**
	 * FROYO stands for API level 8, which getNumero returns.
	 */
	FROYO(8);

	private final int numero;

	private ApiLevel(int numero)
	{
		this.numero = numero;
	}

	/**
	 * Retourne le numéro du niveau d'API
	 */
	public int getNumero()
	{
		return numero;
	}
}
