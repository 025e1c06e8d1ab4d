// AbstractPlatformRandom is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.io.Serializable
import java.util.Random
import kotlin.random.AbstractPlatformRandom

/**
 * Adapts a java.util.Random to Kotlin's Random through the internal base class, which draws its
 * values from impl; serializable with a fixed version id.
 */
@PublishedApi
internal class JavaRandomWrapper @PublishedApi internal constructor(override val impl: Random) : AbstractPlatformRandom(),
    Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
