/*
 * Native boolean query from the rootdetection library, loaded at class initialization.
 */
package com.evlator.Root;

public class RootDetection {
    static {
        System.loadLibrary("rootdetection");
    }

    public native boolean isDeviceRooted();
}
