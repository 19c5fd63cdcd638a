package org.renvaren.app.lib.common.nativelib;

import org.junit.Test;

/**
 * Plain JUnit: a JNI library loads into one class loader per JVM, so this stays out of Robolectric.
 */
public class NativeLoaderTest {
    @Test
    public void initNativeLoadsTheLibraryOnceAndCallsIntoIt() {
        NativeLoader.initNative(new byte[] {1, 2, 3}, 12);
        // A second call, with an empty array, reuses the library already loaded.
        NativeLoader.initNative(new byte[0], 14);
    }
}
