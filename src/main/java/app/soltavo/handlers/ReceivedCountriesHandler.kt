/*
 * Forwards a received array of countries to the dialog's receivedAllCountries, so it can be passed
 * wherever a one-argument callback is expected.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.model.CountryModel

class ReceivedCountriesHandler(
    private val fragment: SelectSoltaVoCountryDialogFragment
) : (Array<CountryModel>) -> Unit {
    override fun invoke(countryModels: Array<CountryModel>) {
        fragment.receivedAllCountries(countryModels)
    }
}
