/*
 * Holds one untyped owner and, like CornerSizeAdapter, casts it to whatever each callback needs,
 * here including an OkHttp EventListener factory. Using an instance through a callback that does
 * not match its owner throws ClassCastException.
 */
package app.adapters

import android.graphics.RectF

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.response

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

class CornerSizeFactoryAdapter(
    private val owner: Any
) : DoubleFunction, ShapeAppearanceModel.CornerSizeUnaryOperator, EventListener.Factory, OnSuccessListener<Any?> {
    override fun invoke(p0: Double): Double {
        val transferParameters = owner as TransferParameters
        // Uses the seven-parameter response overload, so e and f are passed along with a, b, c, d
        // and gamma.
        return response(
            p0,
            transferParameters.a,
            transferParameters.b,
            transferParameters.c,
            transferParameters.d,
            transferParameters.e,
            transferParameters.f,
            transferParameters.gamma
        )
    }

    override fun onSuccess(p0: Any?) {
        (owner as Function1<Any?, Unit>).invoke(p0)
    }

    override fun apply(p0: CornerSize): CornerSize = RelativeCornerSize.createFromCornerSize(owner as RectF, p0)

    /**
     * Each new Call gets the listener that Util.b returns for the owner listener and that call.
     */
    override fun create(p0: Call): EventListener = Util.b(owner as EventListener, p0)
}
