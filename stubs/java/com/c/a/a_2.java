/*
 * No-op stand-in for a third-party initialiser that the app calls once at start, under the obfuscated name the
 * code uses (com.c.a.a; unknown, probably a no-op release build such as LeakCanary's install). Does nothing.
 */
package com.c.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
