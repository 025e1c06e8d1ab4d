package app.adapters

import androidx.compose.ui.graphics.colorspace.DoubleFunction

class EotfWrapper(
    private val eotf: (Double) -> Number
) : DoubleFunction {
    override fun invoke(p0: Double): Double {
        return eotf(p0).toDouble()
    }
}
