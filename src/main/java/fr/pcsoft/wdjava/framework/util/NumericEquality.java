package fr.pcsoft.wdjava.framework.util;

/**
 * Classe regroupant des utilitaires pour identifier des égalités entre nombres.<br>
 *
 */
public class NumericEquality {
	
	// Stockage de la précision.
	private static double EPSILON = 0.000001;

	/**
	 * Two numbers are equal if the absolute difference is less than
	 * Epsilon (0.000001).
	 *
	 * @param x1
	 * @param x2
	 *
	 */
	public static boolean isEqual(double x1, double x2)
	{
 		return Math.abs(x1 - x2) < EPSILON;
	}
	
	/**
	 * Two numbers are equal if the absolute difference is less than
	 * Epsilon (0.000001).
	 *
	 * @param x1
	 * @param x2
	 *
	 */
    public static boolean isEqual(double x1, int x2) {
        return Math.abs(x1 - x2) < EPSILON;
    }

    /**
    * Two numbers are equal if the absolute difference is less than
    * Epsilon (0.000001).
    *
    * @param x1
    * @param x2
    *
    */
    public static boolean isEqual(double x1, long x2) {
        return Math.abs(x1 - x2) < EPSILON;
    }

    /**
    * Two numbers are equal if the absolute difference is less than
    * Epsilon (0.000001).
    *
    * @param x1
    * @param x2
    *
    */
    public static boolean isEqual(int x1, double x2) {
        return Math.abs(x1 - x2) < EPSILON;
    }

    /**
    * Two numbers are equal if the absolute difference is less than
    * Epsilon (0.000001).
    *
    * @param x1
    * @param x2
    *
    */
    public static boolean isEqual(long x1, double x2) {
            return Math.abs(x1 - x2) < EPSILON;
    }
}
