/*
 * Runnable that hides the soft keyboard, so a hide can be queued to the main thread.
 */
package fr.pcsoft.wdjava.framework.ihm.support;

final class KeyboardHider implements Runnable
{
	KeyboardHider()
	{
	}

	@Override
	public void run()
	{
		ViewUtils.updateKeyboard(false);
	}
}
