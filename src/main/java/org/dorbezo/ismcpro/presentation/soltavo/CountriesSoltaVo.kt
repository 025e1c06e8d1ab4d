/*
 * Wraps a region code and derives its country name in the default locale.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import java.util.Locale

data class CountriesSoltaVo(
    val value: String
) {
    val displayName: String
        get() =  Locale("", value).displayCountry
}
