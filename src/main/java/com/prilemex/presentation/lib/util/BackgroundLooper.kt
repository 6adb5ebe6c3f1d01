/*
 * Starts a HandlerThread and exposes its looper, naming the thread from the given name plus a
 * shared counter, so "io" yields "io1", then "io2".
 */
package com.prilemex.presentation.lib.util

import android.os.HandlerThread
import android.os.Looper

import java.util.concurrent.atomic.AtomicInteger

class BackgroundLooper(name: String) {

    companion object {
        val id = AtomicInteger(0)
    }

    val looper: Looper

    init {
        val t = HandlerThread(name + id.incrementAndGet())
        t.start()
        this.looper = t.looper
    }
}
