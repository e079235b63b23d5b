/*
 * Native boolean query from the fridacheck library, loaded at class initialization.
 */
package com.evlator.Root;

public class FridaCheck {
    static {
        System.loadLibrary("fridacheck");
    }

    public native boolean isFridaDetected();
}
