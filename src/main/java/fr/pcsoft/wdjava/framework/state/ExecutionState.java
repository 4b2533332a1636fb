package fr.pcsoft.wdjava.framework.state;

/**
 * Gestion de l'état d'exécution : deux groupes de modes exclusifs,
 * chacun avec son compteur.<br>
 * 
 */
public class ExecutionState implements Releasable {
	/**
	 * Etat des modes A et B
	 */
	private boolean modeAActive, modeBActive;
	private int      modeACount;

	/**
	 * Etat des modes C et D
	 */
	private boolean modeCActive, modeDActive;
	private int      modeCCount;

	/**
	 * Constructeur.
	 */
	public ExecutionState() {
		modeAActive = false;
		modeBActive = false;
		modeACount = 0;

		modeCActive = false;
		modeDActive = false;
		modeCCount = 0;
	}

	/**
	 * Active le mode A.
	 */
	public void setModeA() {
		modeAActive = true;
		modeBActive = false;
		modeACount = 1;
	}

	/**
	 * Active le mode B.
	 */
	public void setModeB() {
		modeAActive = false;
		modeBActive = true;
		modeACount = 1;
	}

	/**
	 * Désactive les modes A et B.
	 */
	public void resetModeA() {
		modeAActive = false;
		modeBActive = false;
		modeACount = 0;
	}

	/**
	 * @return boolean
	 */
	public boolean isModeAActive() {
		return modeAActive;
	}

	/**
	 * @return boolean
	 */
	public boolean isModeBActive() {
		return modeBActive;
	}

	/**
	 * @return int
	 */
	public int getModeACount() {
		return modeACount;
	}

	/**
	 * @return int
	 */
	public int incrementModeACount() {
		return ++modeACount;
	}

	/**
	 * Active le mode C.
	 */
	public void setModeC() {
		modeCActive = true;
		modeDActive = false;
		modeCCount = 1;
	}

	/**
	 * Active le mode D.
	 */
	public void setModeD() {
		modeCActive = false;
		modeDActive = true;
		modeCCount = 1;
	}

	/**
	 * Désactive les modes C et D.
	 */
	public void resetModeC() {
		modeCActive = false;
		modeDActive = false;
		modeCCount = 0;
	}

	/**
	 * @return boolean
	 */
	public boolean isModeCActive() {
		return modeCActive;
	}

	/**
	 * @return boolean
	 */
	public boolean isModeDActive() {
		return modeDActive;
	}

	/**
	 * @return int
	 */
	public int getModeCCount() {
		return modeCCount;
	}

	/**
	 * @return int
	 */
	public int incrementModeCCount() {
		return ++modeCCount;
	}

	@Override
	public void release() {
		// Rien..
	}

}
