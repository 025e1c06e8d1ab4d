/*
 * Casts one owner to an Uploader, an Rgb or a lambda, depending on which of the three callbacks is
 * invoked.
 */
package app.adapters

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener

class UploaderMetricsReset(
    private val owner: Any
) : DoubleFunction,
    SynchronizationGuard.CriticalSection,
    OnSuccessListener<Any?> {

    override fun execute(): Any? {
        (owner as Uploader).i.resetClientMetrics()
        return null
    }

    /**
     * Applies k first and then clamps the output to [e, f], whereas MultiCallbackAdapter clamps
     * the input; for example, a k result of 1.2 with e = 0 and f = 1 returns 1.0.
     */
    override fun invoke(p0: Double): Double = (owner as Rgb).k.invoke(p0).coerceIn(
        (owner as Rgb).e.toDouble(),
        (owner as Rgb).f.toDouble()
    )

    override fun onSuccess(p0: Any?) {
        (owner as Function1<Any?, Unit>).invoke(p0)
    }
}
