package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.util.Comparator;

/**
 * Comparateur d'objets de type {@link File} permettant de trié des tableaux d'objets File.
 * <p>
 * Cette classe implémente l'interface {@link java.util.Comparator} et propose
 * une implémentation de la méthode {@link #compare(Object, Object)} qui permet
 * de comparer deux objets {@link File}. 
 *
 */
final class PathComparator implements Comparator {

	/*
	 * Compare deux objets de type File
	 */
	@Override
	public int compare(Object pObject1, Object pObject2) {
		return ((File)pObject1).getPath().compareToIgnoreCase(((File)pObject2).getPath());
	}

}
