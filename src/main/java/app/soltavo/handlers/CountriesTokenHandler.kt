/*
 * Once a token arrives, starts the countries fetch tied to the dialog's disposables. Successes go
 * to ReceivedCountriesHandler and failures to FailedToReceiveCountriesCallback, both bound to the
 * same dialog.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.mss.repository.CountriesRepository

class CountriesTokenHandler(
    val fragment: SelectSoltaVoCountryDialogFragment,
) : (String) -> Unit {
    override fun invoke(token: String) {
        CountriesRepository.getCountries(
            fragment.disposables,
            token,
            ReceivedCountriesHandler(fragment),
            FailedToReceiveCountriesCallback(fragment)
        )
    }
}
