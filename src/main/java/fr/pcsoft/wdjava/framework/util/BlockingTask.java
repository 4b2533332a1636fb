/*
 * Lets a caller block until work that runs elsewhere reports completion, with an optional timeout.
 * waitTask first calls the subclass's prepare. If the object was built off the UI thread, it then
 * waits on a private monitor; if built on the UI thread, it runs DialogHelper's wait loop for a
 * new message id and can show a wait dialog meanwhile. finish marks the task done and wakes the
 * waiter, through notifyAll or by posting a message with that id. setError and setResult store an
 * outcome, which waitTask rethrows and getResult returns.
 */
package fr.pcsoft.wdjava.framework.util;

import android.os.Message;

import fr.pcsoft.wdandroid.intent.DialogHelper;
import fr.pcsoft.wdjava.framework.exception.WDTimeoutException;
import fr.pcsoft.wdjava.framework.ihm.display.WaitDialogManager;
import fr.pcsoft.wdjava.framework.ihm.support.UiThread;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class BlockingTask {
    public static final int OPTION_AFFICHE_SABLIER = 1;
    public static final int OPTION_EXCEPTION_TIMEOUT = 2;
    private static String errorKey = xorDecode(toChars(""));
    /**
     * Captured once when the object is built; it selects the monitor path or the message path in
     * both waitTask and finish.
     */
    private final boolean uiMode = UiThread.isUiThread();
    /**
     * The monitor exists only off the UI thread, the only path that uses it.
     */
    private final Object lock = !uiMode ? new Object() : null;
    /**
     * Stays -1 until waitTask creates a handle on the UI path; finish posts a message with this
     * id.
     */
    private int messageId = -1;
    /**
     * Volatile so that the waiting thread sees the value finish writes from another thread.
     */
    private volatile boolean finished = false;
    private Exception error = null;
    private Object result = null;

    /**
     * XORs each char in place with a key picked by its position modulo five, then returns the
     * interned result.
     */
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char array first gets an extra XOR with 25; longer arrays pass through unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 25;
        }
        return chars;
    }

    protected abstract void prepare();

    public final void waitTask(int options, String title, int timeout) throws Exception {
        // A negative timeout becomes 0; for Object.wait, 0 means waiting with no limit.
        if (timeout < 0) {
            timeout = 0;
        }
        prepare();
        if (!uiMode) {
            try {
                synchronized (lock) {
                    // Testing finished inside the lock keeps a finish that already ran from being
                    // missed; without it, wait would sleep until the timeout.
                    if (!finished) {
                        lock.wait(timeout);
                    }
                }
            } catch (InterruptedException ex) {
            }
        } else {
            // A new handle id for each call, so a message posted by finish ends only this wait
            // loop.
            messageId = DialogHelper.newWaitHandle();
            int flag;
            if ((options & OPTION_AFFICHE_SABLIER) == OPTION_AFFICHE_SABLIER) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (flag != 0) {
                String titreSuivant;
                // An empty title falls back to the project's next title, or to "" when that is
                // null.
                if (title.equals("")) {
                    titreSuivant = WDProjet.getInstance().getTitreSuivant();
                    if (titreSuivant == null) {
                        titreSuivant = "";
                    }
                } else {
                    titreSuivant = title;
                }
                WaitDialogManager.getInstance().show(titreSuivant, false);
            }
            // Runs a message loop until the message with this id arrives or the timeout expires
            DialogHelper.waitForHandle(timeout, messageId, true, null);
            if (flag != 0) {
                WaitDialogManager.getInstance().hide();
            }
        }
        // A stored error takes precedence over the timeout check.
        if (error != null) {
            throw error;
        }
        // A timeout raises an exception only with OPTION_EXCEPTION_TIMEOUT; otherwise waitTask
        // returns normally and isFinished stays false.
        if (!finished && (options & OPTION_EXCEPTION_TIMEOUT) == OPTION_EXCEPTION_TIMEOUT) {
            throw new WDTimeoutException(WDMSG.formatMessage(errorKey));
        }
    }

    protected void setError(Exception error) {
        this.error = error;
    }

    public final void setResult(Object result) {
        this.result = result;
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        // After the first call, later calls do nothing, so the waiter is woken at most once.
        if (!isFinished()) {
            finished = true;
            if (!uiMode) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            } else {
                Message.obtain(DialogHelper.getHandler(), messageId).sendToTarget();
            }
        }
    }

    public final Object getResult() {
        return result;
    }
}
