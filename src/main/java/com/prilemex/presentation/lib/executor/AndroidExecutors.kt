/*
 * Lazily builds one shared TaskExecutor on first use and forwards every call to it. submit returns
 * a Future, runAsync returns nothing, and both use MEDIUM when no priority is given.
 */
package com.prilemex.presentation.lib.executor

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class AndroidExecutors private constructor() {
    private val backgroundTasks: TaskExecutor

    init {
        // Core and maximum sizes are equal, so 4 processors give a fixed pool of 8 threads.
        backgroundTasks = TaskExecutor(NUMBER_OF_CORES * 2,
                NUMBER_OF_CORES * 2,
                0L,
                TimeUnit.MILLISECONDS,
                MAX_BACKGROUND_QUEUE)

    }

    companion object {
        @Volatile
        private var sInstance: AndroidExecutors? = null

        val NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()
        /**
         * Becomes the initial capacity of a PriorityBlockingQueue, which grows past it, so it does
         * not limit how many tasks can queue.
         */
        var MAX_BACKGROUND_QUEUE = 50
            private set

        private fun getInstance(): AndroidExecutors {
            // Double-checked locking: the lock is taken only while the instance is still null.
            if (sInstance == null) {
                synchronized(AndroidExecutors::class.java) {
                    if (sInstance == null) {
                        sInstance = AndroidExecutors()
                    }
                }
            }
            return sInstance!!
        }

        fun backgroundExecutor(): TaskExecutor {
            return getInstance().backgroundTasks
        }

        fun submit(runnable: Runnable, priority: Priority): Future<*> {
            return backgroundExecutor().submit(runnable, priority)
        }

        fun submit(runnable: Runnable): Future<*> {
            return backgroundExecutor().submit(runnable)
        }

        fun runAsync(runnable: Runnable, priority: Priority) {
            backgroundExecutor().execute(runnable, priority)
        }

        fun runAsync(runnable: Runnable) {
            backgroundExecutor().execute(runnable)
        }
    }
}
