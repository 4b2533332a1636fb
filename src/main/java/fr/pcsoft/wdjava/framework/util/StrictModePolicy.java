/*
 * Sets the calling thread's Android StrictMode policy to permit everything, so no thread-policy
 * violations are flagged there.
 */
package fr.pcsoft.wdjava.framework.util;

import android.os.StrictMode;

public class StrictModePolicy {
    public final static void setPermissiveThreadPolicy(){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

}
