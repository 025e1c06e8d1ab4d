package org.dorbezo.ismcpro.utils.easyforipapi.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs device tasks off the main thread. Tasks with the same name share one worker thread, so
 * they run one after another in the order they were added.
 */
object TaskPoolHelper {
    private val workers = ConcurrentHashMap<String, ExecutorService>()

    fun addTask(task: RunnableTask) {
        workers.getOrPut(task.name) { Executors.newSingleThreadExecutor() }.execute(task)
    }

    abstract class RunnableTask(val name: String) : Runnable
}
