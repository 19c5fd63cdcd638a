/*
 * Loads the native library on first use, from libraryPath when that is set or by name otherwise.
 * It then passes the font bytes and size to the native init.
 */
package org.renvaren.app.lib.common.nativelib;

import util.StringHelper;

public abstract class NativeLoader {

    private static boolean loaded = false;
    private static String libraryPath = null;

    private static void loadLibrary() {
        if (!loaded) {
            if (StringHelper.isNotEmpty(libraryPath)) {
                System.load(libraryPath);
            }
            else {
                System.loadLibrary("fntmangr");
            }
            // Set only after the load call returns, so a load that throws leaves the flag false
            // and is tried again on the next call.
            loaded = true;
        }
    }

    public static void initNative(byte[] mobileFont, int fontSize) {
        loadLibrary();
        initMobile(mobileFont, fontSize);
    }

    public static native void initMobile(byte[] mobileFont, int fontSize);
}
