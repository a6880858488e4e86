/*
 * Stand-in for ThreadManager of the QQ Connect SDK (com.tencent.open.utils): getMainHandler(), a Handler on the
 * main looper.
 */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
