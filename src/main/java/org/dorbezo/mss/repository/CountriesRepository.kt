package org.dorbezo.mss.repository

import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.model.CountryModel

/**
 * Countries of the account server (GET api/country/). A response with an error or no result
 * counts as a failure.
 */
object CountriesRepository {

    private val countryFields = setOf("id", "code", "name_uk", "name_en", "name_ru").joinToString(",")

    fun getCountries(
        disposables: CompositeDisposable,
        token: String,
        onSuccess: (Array<CountryModel>) -> Unit,
        onFail: () -> Unit
    ) {
        requestCountries(disposables, token, "{}", onSuccess, onFail)
    }

    /**
     * locale is a country code such as "de"; it is sent upper-cased as the filter "{code:DE}".
     */
    fun getCountryByLocale(
        disposables: CompositeDisposable,
        token: String,
        locale: String,
        onSuccess: (Array<CountryModel>) -> Unit,
        onFail: () -> Unit
    ) {
        requestCountries(disposables, token, "{code:${locale.uppercase()}}", onSuccess, onFail)
    }

    private fun requestCountries(
        disposables: CompositeDisposable,
        token: String,
        restrict: String,
        onSuccess: (Array<CountryModel>) -> Unit,
        onFail: () -> Unit
    ) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api: AccountServerApi -> api.getCountries(token, restrict, countryFields) },
            { response ->
                val body = response.body()
                val countries = body?.result
                if (body == null || body.isAnyError() || countries == null) onFail()
                else onSuccess(countries)
            },
            onFail
        )
    }
}
