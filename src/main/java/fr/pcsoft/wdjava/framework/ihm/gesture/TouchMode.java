/*
 * Lists the three touch modes an image can use.
 */
package fr.pcsoft.wdjava.framework.ihm.gesture;

/**
 * Mode d'utilisation du tactile sur une image (cf TouchImageView.setTouchMode).
 */
public enum TouchMode
{
	SIMPLE, MULTITOUCH, AUCUN
}
