/*
 * Given a token, asks CountriesRepository for the country matching the locale and tracks the call
 * in the fragment's disposables. Results go to fragment.receivedCountries, and failures go to
 * fragment.failedToReceiveCountries.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.mss.repository.CountriesRepository

class CountryByLocaleRequest(
    private val fragment: AutonomousAlarmServerFragment,
    private val locale: String
) : (String) -> Unit {

    override fun invoke(token: String) {
        CountriesRepository.getCountryByLocale(
            fragment.disposables,
            token,
            locale,
            { observer -> fragment.receivedCountries(observer) },
            { fragment.failedToReceiveCountries() }
        )
    }
}
