/*
 * Exposes stored TransferParameters as a DoubleFunction built on rcpResponse, or passes a
 * completion source to Utils.b as a continuation.
 */
package app.adapters

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.rcpResponse

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils

class TransferFunctionAdapter(
    private val parameters: Any
) : DoubleFunction, Continuation<Any?, Any?> {
    /**
     * Returns whatever Utils.b produces for the owner source and the finished task.
     */
    override fun then(p0: Task<Any?>): Any? = Utils.b(parameters as TaskCompletionSource<*>, p0)

    override fun invoke(p0: Double): Double {
        val transferParameters = parameters as TransferParameters
        // Evaluates rcpResponse at p0 using a, b, c, d and gamma; e and f are not passed.
        return rcpResponse(
            p0,
            transferParameters.a,
            transferParameters.b,
            transferParameters.c,
            transferParameters.d,
            transferParameters.gamma
        )
    }
}
