/*
 * Reports the external storage state as two checks: one accepts read-only mounts, the other needs
 * a writable mount.
 */
package ntcb.ime.slider.util;

import android.os.Environment;

public class DeviceCheck {

    /**
     * True when external storage can at least be read.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        // A read-only mount gives false here, unlike isExternalStorageAvailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
