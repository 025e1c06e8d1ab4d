/*
 * Hashes a password with MD5 and returns the 32-character lowercase hex digest.
 */
package org.dorbezo.ismcpro.utils

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

object PasswordCrypt {

    fun encryptPassword(password: String): String {
        return String(Hex.encodeHex(DigestUtils.md5(password)))
    }
}
