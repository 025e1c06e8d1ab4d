package app.adapters

class EotfWrapper(
    private val eotf: (Double) -> Number
) : (Double) -> Double {
    override fun invoke(p0: Double): Double {
        return eotf(p0).toDouble()
    }
}
