/*
 * Pairs a Runnable with the Priority that TaskExecutor sorts on; run only delegates.
 */
package com.prilemex.presentation.lib.executor

class PriorityRunnable(private val runnable: Runnable, val priority: Priority) : Runnable {

    override fun run() {

        runnable.run()
    }
}
