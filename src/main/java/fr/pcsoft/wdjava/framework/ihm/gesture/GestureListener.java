package fr.pcsoft.wdjava.framework.ihm.gesture;

/**
 * Listener simple pour les différentes actions de gestures possibles sur une ImageView.
 * 
 */
public interface GestureListener {

	/**
	 * Action lors du "fling".
	 * 
	 * @param x Coordonnée X du "fling".
	 * @param y Coordonnée Y du "fling".
	 */
	public void onFling(int x,int y);
	
	/**
	 * Action lors du "scroll".
	 * 
	 * @param x Coordonnée X du "scroll".
	 * @param y Coordonnée Y du "scroll".
	 */
	public void onScroll(int x,int y);

	/**
	 * Action lors du "scale".
	 * 
	 * @param scaleFactor Valeur de la taille du scale.
	 */
	public void onScale(int scaleFactor);
}
