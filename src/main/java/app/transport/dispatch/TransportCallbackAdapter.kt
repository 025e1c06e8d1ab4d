/*
 * One adapter implements four callbacks, each casting target to its own type. As a store function
 * it turns cursor rows into dropped-event records. As a token listener it forwards new tokens to
 * FirebaseMessaging. As a success listener it calls a captured lambda. As a critical section it
 * runs the event store's cleanup. Only the interface matching target's type works, and a mismatch
 * throws ClassCastException.
 */
package app.transport.dispatch

import android.database.Cursor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging

class TransportCallbackAdapter(private val target: Any) : SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?>, FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener<Any?> {
    /**
     * Column 0 must be an integer count and column 1 a string, so a row of 3 and "x" records 3
     * drops for transport "x".
     */
    override fun apply(p1: Any?): Any? {
        val eventStore = target as SQLiteEventStore
        val db = p1 as Cursor
        // Each row holds a dropped-event count and the transport it belongs to
        while (db.moveToNext()) {
            val droppedCount = db.getInt(0)
            val transportName = db.getString(1)
            // Every row is recorded as MESSAGE_TOO_OLD, whatever produced the cursor.
            eventStore.recordLogEventDropped(droppedCount, LogEventDropped.Reason.MESSAGE_TOO_OLD,
                transportName
            )
        }
        // The function's result is null, so callers get nothing back beyond the records it makes.
        return null
    }

    override fun onNewToken(token: String) {
        val messaging = target as FirebaseMessaging
        messaging.f(token)
    }

    override fun onSuccess(p0: Any?) {
        // The cast is unchecked, so a target that is not a one-argument function fails only when
        // the call is made.
        val callback = target as (Any?) -> Unit
        return callback(p0)
    }

    override fun execute(): Any? {
        // Returns whatever cleanUp yields, so the guard's caller receives the cleanup result
        // directly.
        return (target as EventStore).cleanUp()
    }

}
