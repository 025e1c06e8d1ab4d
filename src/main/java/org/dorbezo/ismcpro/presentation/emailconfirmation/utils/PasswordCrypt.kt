/*
 * Hashes a password to the MD5 digest of its UTF-8 bytes, written as lowercase hexadecimal.
 */
package org.dorbezo.ismcpro.presentation.emailconfirmation.utils

import java.math.BigInteger
import java.security.MessageDigest

object PasswordCrypt {
    fun encryptPassword(password: String): String {
        val messageDigest: MessageDigest
        val digest: ByteArray
        val bigInt: BigInteger
        val result: String

        messageDigest = MessageDigest.getInstance("MD5")
        val bytes = password.toByteArray(Charsets.UTF_8)
        messageDigest.update(bytes, 0, bytes.size)
        digest = messageDigest.digest()
        // Signum 1 reads the digest as a non-negative number, so no minus sign appears. Leading
        // zero bytes vanish in toString, and the padding restores them.
        bigInt = BigInteger(1, digest)
        // Padded to the full 32 hex digits the server compares.
        result = bigInt.toString(16).padStart(32, '0')
        return result
    }
}
