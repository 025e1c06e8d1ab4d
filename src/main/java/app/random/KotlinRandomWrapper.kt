/*
 * Exposes a Kotlin Random as a java.util.Random by routing each generator method to the delegate.
 */
package app.random

internal class KotlinRandomWrapper internal constructor(private val delegate: kotlin.random.Random) : java.util.Random() {
    /**
     * setSeed never reseeds the delegate: while this flag is false a call only sets it, and once
     * it is set every call throws.
     */
    private var seedSet = false
    override fun setSeed(seed: Long) {
        if (seedSet)
            throw UnsupportedOperationException("Setting seed is not supported.")

        seedSet = true
    }

    /**
     * Supplies the bits for inherited methods not overridden here, so they too draw from the
     * delegate.
     */
    override fun next(bits: Int): Int =
        delegate.nextBits(bits)

    override fun nextInt(): Int =
        delegate.nextInt()

    override fun nextInt(bound: Int): Int =
        delegate.nextInt(bound)

    override fun nextBoolean(): Boolean =
        delegate.nextBoolean()

    override fun nextBytes(bytes: ByteArray) {
        delegate.nextBytes(bytes)
    }

    override fun nextDouble(): Double =
        delegate.nextDouble()

    override fun nextFloat(): Float =
        delegate.nextFloat()

    override fun nextLong(): Long =
        delegate.nextLong()

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
