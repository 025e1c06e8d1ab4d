/*
 * Wraps one untyped owner and exposes it through several single-method callback interfaces. Each
 * override casts owner to the type that callback needs and then delegates, so an instance works
 * only through the callback that matches the object it was built with; any other call throws
 * ClassCastException. The only state is owner, and the callbacks can be called in any order.
 */
package app.adapters

import android.graphics.RectF

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.response
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.firebase.crashlytics.internal.common.Utils

class CornerSizeAdapter(
    private val owner: Any
) : DoubleFunction, SynchronizationGuard.CriticalSection, ShapeAppearanceModel.CornerSizeUnaryOperator, Continuation<Any?, Any?>, OnSuccessListener<Any?> {
    /**
     * Passes the owner completion source and the finished task straight to Utils.a and returns its
     * result unchanged.
     */
    override fun then(p0: Task<Any?>): Any? = Utils.a(owner as TaskCompletionSource<*>, p0)

    // Reschedules work for every active transport context.
    override fun execute(): Any? {
        val initializer = owner as WorkInitializer
        // An empty list of active contexts schedules nothing; the method still returns null
        // because the critical section has no value to produce.
        for (context in initializer.b.loadActiveContexts()) {
            initializer.c.schedule(context, 1)
        }
        return null
    }

    override fun invoke(p0: Double): Double {
        val transferParameters = owner as TransferParameters
        // Uses the five-parameter response overload with a, b, c, d and gamma; e and f are not
        // passed here.
        return response(
            p0,
            transferParameters.a,
            transferParameters.b,
            transferParameters.c,
            transferParameters.d,
            transferParameters.gamma
        )
    }

    override fun onSuccess(p0: Any?) {
        (owner as Function1<Any?, Unit>).invoke(p0)
    }

    /**
     * Turns p0 into a corner size relative to the owner RectF bounds.
     */
    override fun apply(p0: CornerSize): CornerSize = RelativeCornerSize.createFromCornerSize(owner as RectF, p0)
}
