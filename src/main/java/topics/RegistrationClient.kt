package topics

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayDeque
import java.util.concurrent.CancellationException

/**
 * Sends queued topic subscriptions to Firebase Messaging one at a time. Callers put the serialized
 * operation into store.queue (holding the store), register a TaskCompletionSource with enqueue and
 * call startSyncIfNeeded; each source completes when its operation has been sent or has failed.
 */
class RegistrationClient(private val messaging: FirebaseMessaging) {
    val store = Store()
    private val sources = HashMap<String, MutableList<TaskCompletionSource<Void>>>()
    private var syncing = false

    class Store {
        val queue = ArrayDeque<String>()
    }

    fun enqueue(operation: TopicOperation, source: TaskCompletionSource<Void>) {
        synchronized(sources) {
            sources.getOrPut(operation.serialized) { ArrayList() }.add(source)
        }
    }

    fun startSyncIfNeeded() {
        synchronized(this) {
            if (syncing) return
            syncing = true
        }
        syncNext()
    }

    private fun syncNext() {
        val next = synchronized(store) {
            store.queue.peek().also { if (it == null) synchronized(this) { syncing = false } }
        }
        if (next == null) {
            return
        }
        val operation = TopicOperation.from(next)
        val task = if (operation.operation == "U") messaging.unsubscribeFromTopic(operation.topic)
        else messaging.subscribeToTopic(operation.topic)
        task.addOnCompleteListener { result ->
            synchronized(store) { store.queue.remove(next) }
            val waiting = synchronized(sources) { sources.remove(next) }.orEmpty()
            for (source in waiting) {
                if (result.isSuccessful) source.trySetResult(null)
                else source.trySetException(result.exception ?: CancellationException("Topic operation cancelled"))
            }
            syncNext()
        }
    }
}
