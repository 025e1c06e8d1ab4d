/*
 * Formats an account number as lowercase hex, left-padded with zeros to at least four digits, so
 * 26 becomes "001a"; a null account stays null.
 */
package org.dorbezo.ismcpro.presentation.history.events

object PanelUtility {
    fun buldAccountValue(account: Int?): String? {
        return buldAccountValue(if (account == null) {
            null
        }
        else account.toLong())
    }

    fun buldAccountValue(account: Long?): String? {
        if (account == null) return null;
        var value = account.toString(16)
        for (i in value.length until 4) {
            value = "0".plus(value)
        }
        return value;
    }
}
