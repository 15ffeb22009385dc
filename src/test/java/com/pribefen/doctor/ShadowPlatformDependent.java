package com.pribefen.doctor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.1 asks the JVM's system class loader for android.os.Build, which under Robolectric holds
 * an uninstrumented android-all that cannot initialise; in the sandbox the host answers instead,
 * as the plain JVM would. Registered in robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        // Returning 0 makes RxJava take its plain JVM path inside the sandbox.
        return 0;
    }
}
