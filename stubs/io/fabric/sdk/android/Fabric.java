/* Stand-in for Fabric (io.fabric.sdk.android): starts once with the given kits; no crash reports leave the device. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric singleton;

    private Fabric() {
    }

    /**
     * Starts Fabric on the first call; later calls return the running instance, as the real one does.
     */
    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
            }
        }
        return singleton;
    }
}
