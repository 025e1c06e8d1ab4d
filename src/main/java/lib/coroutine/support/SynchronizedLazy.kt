/*
 * Computes a value once, on first access, and caches it using double-checked locking. A volatile
 * read serves already-initialized calls without locking. A synchronized re-check ensures only one
 * thread runs the initializer.
 */
package lib.coroutine.support

import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.UNINITIALIZED_VALUE
import kotlin.Lazy

class SynchronizedLazy<T>(lock: Any?, initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var cachedValue: Any? = UNINITIALIZED_VALUE
    /**
     * A null lock makes this instance the monitor.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Read again under the lock, because another thread may have initialized the value
                // after the first check.
                val _v2 = cachedValue
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer releases whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as an initialized lazy, forcing computation first if needed.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
