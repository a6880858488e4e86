package co.norrorel.shipperclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix for RxJava 1: it asks the JVM's system class loader for android.os.Build, which under
 * Robolectric is the uninstrumented framework jar whose static init can't run. On a device that
 * loader holds the real Build; here the sandbox's loader does.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        // This is the sandbox's loader, which holds the instrumented Build.
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
