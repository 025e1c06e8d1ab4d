/*
 * One class serves two callbacks, and each reads the same two fields as different types. As a
 * Tasks failure listener it logs the dynamic-link failure and still passes the intent to the
 * activity. As a critical section it loads an event batch for a transport context.
 */
package app.transport.dispatch

import android.content.Intent
import android.util.Log
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

/**
 * The constructor checks nothing, so using an instance through the wrong interface throws
 * ClassCastException at the cast.
 */
class DynamicLinkFailureAdapter(private val first: Any, private val second: Any) : SynchronizationGuard.CriticalSection<Any?>, OnFailureListener {
    override fun onFailure(e: Exception) {
        val activity = first as EmailConfirmationActivity
        val intent = second as Intent
        Log.w("DYNAMIC_LINK_TAG", "getDynamicLink:onFailure", e)
        // The failure is only logged, and the intent is handled anyway, so the activity continues
        // on the failure path too.
        activity.handleIntent(intent)
    }

    override fun execute(): Any? {
        val uploader = first as Uploader
        val transportContext = second as TransportContext
        // Running inside the critical section keeps the batch load in the guard's synchronized
        // scope.
        return uploader.eventStore.loadBatch(transportContext)
    }

}
