/*
 * Maps language options to the uppercase codes used as server values.
 */
package org.dorbezo.ismcpro.utils

enum class OptionsLocale(val serverValue: String) {
    Ukrainian("UK"),
    Russian("RU"),
    English("EN")
}
