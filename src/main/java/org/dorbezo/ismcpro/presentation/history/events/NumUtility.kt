/*
 * Writes a Long in big-endian order into one shared 8-byte buffer and returns that same backing
 * array on every call.
 */
package org.dorbezo.ismcpro.presentation.history.events

import java.nio.ByteBuffer

object NumUtility {
    private val buffer = ByteBuffer.allocate(Long.SIZE_BYTES)

    fun toByteArray(x: Long): ByteArray {
        buffer.putLong(0, x)
        return buffer.array()
    }
}
