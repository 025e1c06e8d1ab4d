/*
 * Caches the first device locale as a full locale string and as a language code. Both stay "en"
 * until setLocale is called.
 */
package org.dorbezo.ismcpro.utils

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

object LocaleHelper {
    private var locale = "en"
    private var language = "en"
    fun setLocale(resources: Resources) {
        // The locale string looks like "en_US", while language holds "en". With no locale, both
        // become the text "null".
        locale = ConfigurationCompat.getLocales(resources.configuration)[0].toString()
        language = ConfigurationCompat.getLocales(resources.configuration)[0]?.language.toString()
    }
    fun getLocale(): String = locale
    fun getLanguage(): String = language
}
