/*
 * Chains a topic subscription onto a task that yields a RegistrationClient, with owner as the
 * topic name.
 */
package app.adapters

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import topics.RegistrationClient
import topics.TopicOperation

class TopicSubscribeContinuation(
    private val owner: Any
) : (Double) -> Double, SuccessContinuation<Any?, Void> {
    override fun then(p0: Any?): Task<Void> {
        val topic = owner as String
        val client = p0 as RegistrationClient
        val operation = TopicOperation("S", topic)
        val store = client.store
        // The serialized operation is added to the store queue under the store's lock before it is
        // enqueued and sync starts, so the queue already holds it when sync begins.
        synchronized(store) {
            store.queue.add(operation.serialized)
        }
        val source = TaskCompletionSource<Void>()
        client.enqueue(operation, source)
        // The returned task completes only when something completes the source that was handed to
        // enqueue.
        val task = source.task
        client.startSyncIfNeeded()
        return task
    }

    override fun invoke(p0: Double): Double {
        return (owner as (Double) -> Number).invoke(p0).toDouble()
    }
}
