package org.dorbezo.ismcpro.utils.user

/**
 * The password rule of the account screens: at least 8 characters, with at least one letter and
 * one digit.
 */
fun String.isPasswordSecure(): Boolean =
    length >= 8 && any { it.isLetter() } && any { it.isDigit() }
