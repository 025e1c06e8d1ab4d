/*
 * Reads single bytes out of a Long and widens a Byte as unsigned.
 */
package org.dorbezo.ismcpro.utils

/**
 * Index 0 is the lowest byte, so 0x1234L.byte(1) gives 0x12.
 */
fun Long.byte(index: Int): Byte {
    val shift = 8 * index
    return ((this shr shift) and 0xFF).toByte()
}

/**
 * Masking drops the sign, so (-1).toByte().unsigned() is 255.
 */
fun Byte.unsigned(): Int = toInt().and(0xFF)
