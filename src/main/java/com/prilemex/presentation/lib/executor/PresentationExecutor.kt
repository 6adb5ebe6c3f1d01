/*
 * Executor contract adding token-tagged lambdas, run at once or after a millisecond delay.
 */
package com.prilemex.presentation.lib.executor

import java.util.concurrent.Executor

interface PresentationExecutor : Executor {
    fun execute(command: () -> Unit, token: Any)

    fun executeDelayed(command: () -> Unit, millis: Long, token: Any)

}
