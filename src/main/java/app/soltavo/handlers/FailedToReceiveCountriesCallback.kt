/*
 * Failure callback for the countries fetch that tells the country dialog loading all countries
 * failed.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment

class FailedToReceiveCountriesCallback(
    val fragment: SelectSoltaVoCountryDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.failedToReceiveAllCountries()
    }
}
