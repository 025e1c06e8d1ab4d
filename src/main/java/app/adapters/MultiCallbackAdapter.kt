/*
 * Wraps one untyped owner and implements six callback interfaces, each of which casts owner to its
 * own expected type. The callbacks cover review completion, location-listener cancellation,
 * clamped colour-space conversion, Remote Config activation and Crashlytics task chaining. Calling
 * a callback whose type does not match the owner throws ClassCastException.
 */
package app.adapters

import android.util.Log

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.ui.listeners.AccessibilityAndReviewListener

import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class MultiCallbackAdapter(
    private val owner: Any
) : DoubleFunction,
    CancellationSignal.OnCancelListener,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Boolean>,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?> {

    override fun onSuccess(p0: Any?) {
        (owner as (Any?) -> Unit).invoke(p0)
    }

    // Launches the in-app review flow once the review info has been obtained.
    override fun onComplete(p0: Task<Any?>) {
        val mainActivity = owner as MainActivity
        if (p0.isSuccessful) {
            Log.i("Review", "Review task successful")
            // The cast assumes that a successful task always carries a ReviewInfo.
            val reviewInfo = p0.result as ReviewInfo
            // If reviewManager is null, no flow is launched and no listener is attached.
            val reviewFlow = mainActivity.reviewManager?.launchReviewFlow(mainActivity, reviewInfo)
            if (reviewFlow != null) {
                reviewFlow.addOnCompleteListener(
                    AccessibilityAndReviewListener(mainActivity)
                )
            }
        } else {
            Log.i("Review", "Review task unsuccessful, error: ${p0.exception?.localizedMessage}")
        }
    }

    override fun onCancel() {
        val listener = owner as LocationManagerCompat.f_2
        // Checking and setting e under the listener's lock makes cancellation run at most once; a
        // repeat or concurrent onCancel returns before any teardown.
        synchronized(listener) {
            if (listener.e) return
            listener.e = true
        }
        // Teardown runs outside the lock, and only the first caller reaches it.
        listener.d = null
        listener.a.removeUpdates(listener)
        listener.f?.run {
            listener.c.removeCallbacks(this)
            listener.f = null
        }
    }

    override fun invoke(p0: Double): Double {
        val rgb = owner as Rgb
        // The input is clamped to [e, f] before n is applied; for example, with e = 0 and f = 1,
        // an input of 1.5 is evaluated as 1.0.
        return rgb.n.invoke(
            p0.coerceIn(rgb.e.toDouble(), rgb.f.toDouble())
        )
    }

    override fun then(p0: Any?): com.google.android.gms.tasks.Task<Boolean> {
        // The previous task's result p0 is ignored, and the task returned by activate becomes the
        // next step in the chain.
        val config = owner as FirebaseRemoteConfig
        return config.activate()
    }

    override fun then(p0: com.google.android.gms.tasks.Task<Any?>): Any? {
        val coordinator = owner as SessionReportingCoordinator
        return SessionReportingCoordinator.a(coordinator, p0)
    }
}
