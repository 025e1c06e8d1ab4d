package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.CountriesSoltaVo
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.model.CountryModel

/**
 * `fragment` must be a SelectSoltaVoCountryDialogFragment. A wrong type fails on the first
 * invoke, not at construction.
 */
class CountryPickFunction(private val fragment: Any) :
    (CountriesSoltaVo, CountryModel) -> Unit {
    override fun invoke(station: CountriesSoltaVo, model: CountryModel) {
        (fragment as SelectSoltaVoCountryDialogFragment).pickCountryFromList(station, model)
    }
}
