/*
 * Thread pool whose queue is a PriorityBlockingQueue, so waiting tasks run highest priority first
 * instead of in arrival order. Each entry point wraps the Runnable in a PriorityFutureTask, which
 * the queue needs because it compares its elements, with MEDIUM as the default. Tasks that start
 * at once on a free core thread never enter the queue, so the ordering only matters while all
 * threads are busy.
 */
package com.prilemex.presentation.lib.executor

import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskExecutor : ThreadPoolExecutor {

    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            maxQueue: Int) : super(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            unit,
            PriorityBlockingQueue(maxQueue)) {
    }

    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            maxQueue: Int,
            threadFactory: ThreadFactory) : super(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            unit,
            PriorityBlockingQueue(maxQueue),
            threadFactory)


    override fun submit(task: Runnable): Future<*> {
        return submit(task, Priority.MEDIUM)
    }

    fun submit(task: Runnable, priority: Priority): Future<*> {
        // super.submit would go through execute(Runnable) and re-wrap the task with MEDIUM priority
        val future = PriorityFutureTask.create(task, priority)
        super.execute(future)
        // Its get() yields null on completion, as the FutureTask is built with a null result.
        return future
    }

    override fun execute(task: Runnable) {
        super.execute(PriorityFutureTask.create(task, Priority.MEDIUM))
    }

    fun execute(task: Runnable, priority: Priority) {
        super.execute(PriorityFutureTask.create(task, priority))
    }

    private class PriorityFutureTask private constructor(private val priorityRunnable: PriorityRunnable)
        : FutureTask<PriorityRunnable>(priorityRunnable, null),
            Comparable<PriorityFutureTask> {

        override fun compareTo(other: PriorityFutureTask): Int {
            // Reversed subtraction sorts higher ordinals first: a HIGH task (2) against a LOW one
            // (0) gives 0 - 2 = -2, placing HIGH ahead. Equal priorities give 0 and keep no set
            // order.
            return other.priorityRunnable.priority.ordinal - priorityRunnable.priority.ordinal
        }

        companion object {
            fun create(runnable: Runnable, priority: Priority): PriorityFutureTask {
                return PriorityFutureTask(PriorityRunnable(runnable, priority))
            }
        }
    }


}
