/*
 * No-op stand-in for an analytics SDK's static entry class, under the obfuscated name the code uses
 * (com.e.a.b; probably Umeng's com.umeng.analytics.MobclickAgent): page starts and ends, pause and resume,
 * events, set-up switches. Nothing is recorded or sent.
 */
package com.e.a;

import android.content.Context;

public class b_2 {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context, String value) {
    }

    public static void b(Context context, String eventId) {
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }
}
