package com.belteto.digitalsignage;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * Device state that Robolectric lacks: the native heap's size, which the device report reads. The
 * JVM's heap stands in for it. Registered in robolectric.properties.
 */
@Implements(Debug.class)
public class ShadowMemoriaNativa extends ShadowDebug {

    @Implementation
    protected static long getNativeHeapSize() {
        // totalMemory is never below freeMemory, so the report's native size minus free size
        // cannot turn negative.
        return Runtime.getRuntime().totalMemory();
    }

    @Implementation
    protected static long getNativeHeapFreeSize() {
        return Runtime.getRuntime().freeMemory();
    }
}
