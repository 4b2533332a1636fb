package fr.pcsoft.wdjava.framework.util;

public class ElapsedTimer {
	private int  identifier  = 0;
	private long elapsedMillis = 0;
	private boolean   running = false;

	/**
	 * 
	 * @param pIdTimer identifiant du timer
	 */
	public ElapsedTimer(int pIdTimer) {
		identifier = pIdTimer;
	}

	public final int getId() {
		return identifier;
	}

	/**
     * Start timer
     */
    public void start(){
		running = true;
        elapsedMillis = System.currentTimeMillis();
    }

    /**
     * Stop timer
     */
    public void stop(){
        elapsedMillis = getElapsed();
		running = false;
    }

	/**
	 * Return elapsed time
	 *
	 * @return long elapsed time in milliseconds
	 */
	public long getElapsed() {
		return running ? System.currentTimeMillis() - elapsedMillis
			: elapsedMillis;
	}
}
