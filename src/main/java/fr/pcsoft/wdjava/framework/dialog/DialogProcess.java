/*
 * Handle for an operation that can be started and stopped and that reports a status and a path.
 */
package fr.pcsoft.wdjava.framework.dialog;

public interface DialogProcess
{

	public int getStatus();

	public String getPath();

	public void start();

	public void stop();

}
