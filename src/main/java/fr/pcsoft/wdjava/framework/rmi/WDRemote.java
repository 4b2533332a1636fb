package fr.pcsoft.wdjava.framework.rmi;

/**
 * Objet accessible à distance (serveur RMI).
 */
public interface WDRemote extends java.rmi.Remote
{
}
