package com.prilemex.presentation.lib.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.prilemex.presentation.lib.executor.PresentationExecutor
import javax.inject.Inject

/**
 * Runs commands on the main looper. A command posted with a token is skipped while another one
 * with the same token is still pending.
 */
class MainThreadExecutor @Inject constructor() : PresentationExecutor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    override fun execute(command: () -> Unit, token: Any) {
        executeDelayed(command, 0, token)
    }

    override fun executeDelayed(command: () -> Unit, millis: Long, token: Any) {
        if (!handler.hasMessages(0, token)) {
            handler.postAtTime(command, token, SystemClock.uptimeMillis() + millis)
        }
    }
}
