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
        messageDigest.update(password.toByteArray(Charsets.UTF_8), 0, password.length)
        digest = messageDigest.digest()
        bigInt = BigInteger(1, digest)
        result = bigInt.toString(16)
        return result
    }
}
