/*
 * Holds the SOS hold time: 3 × 1000 = 3000 ms.
 */
package org.dorbezo.ismcpro.utils

object PanicHelper {
    const val timeForSosMills = 3L * 1000L
}
