/*
 * Wraps SoltaVoHolderFragment.selectCountry as a function value, so a chosen CountryModel goes
 * straight to the holder.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoHolderFragment
import org.dorbezo.ismcpro.presentation.model.CountryModel

class SelectCountryReference(private val fragment: SoltaVoHolderFragment) : (CountryModel) -> Unit {
    override fun invoke(countryModel: CountryModel) {
        fragment.selectCountry(countryModel)
    }
}
