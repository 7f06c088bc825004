/*
 * Writes debug lines under one log tag.
 */
package ntcb.ime.slider.util;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "SliderIme";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the class and method that called it.
     */
    public static void trace() {
        // Index 0 is trace itself, where the Throwable is made, so index 1 is its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }
}
