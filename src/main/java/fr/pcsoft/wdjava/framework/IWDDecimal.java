package fr.pcsoft.wdjava.framework;

/**
 * Type numérique décimal (monétaire).
 */
public interface IWDDecimal
{
}
