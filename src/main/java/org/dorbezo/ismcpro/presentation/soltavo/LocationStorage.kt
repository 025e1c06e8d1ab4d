/*
 * Persists the country choice in one preferences file, as an id and a code under two keys. A real
 * choice stores the model's id and code, while "no country" stores the same marker in both keys.
 * Readers tell the three states apart by the code alone: null means nothing chosen yet, the marker
 * means no country, and anything else is a country.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.content.Context
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.utils.PreferenceHelper

object LocationStorage {

    fun saveSelectedCountry(context: Context, countryModel: CountryModel) {
        val sharedPreferences = PreferenceHelper.customPrefs(context, LocationStorage.COUNTRY_ID)
        // The id is stored as a string, so getCountryId reads it back with getString like the
        // code.
        val countryId = countryModel.id.toString()
        sharedPreferences.edit().putString(LocationStorage.COUNTRY_ID_KEY, countryId).apply()
        sharedPreferences.edit().putString(LocationStorage.COUNTRY_CODE_KEY, countryModel.code).apply()
    }

    fun saveNoCountry(context: Context) {
        val sharedPreferences = PreferenceHelper.customPrefs(context, LocationStorage.COUNTRY_ID)
        sharedPreferences.edit()
            .putString(LocationStorage.COUNTRY_ID_KEY, LocationStorage.COUNTRY_KEY)
            .apply()
        sharedPreferences.edit()
            .putString(LocationStorage.COUNTRY_CODE_KEY, LocationStorage.COUNTRY_KEY)
            .apply()
    }

    /**
     * True for both a chosen country and the no-country marker, since each of them writes the code
     * key.
     */
    fun isAnyOptionSelected(context: Context) =
        getCountryCode(context) != null

    fun isNoCountrySelected(context: Context) =
        getCountryCode(context) == LocationStorage.COUNTRY_KEY

    fun getCountryId(context: Context): String? {
        val prefs = PreferenceHelper.customPrefs(context, LocationStorage.COUNTRY_ID)
        return prefs.getString(LocationStorage.COUNTRY_ID_KEY, null)
    }

    fun getCountryCode(context: Context): String? {
        val prefs = PreferenceHelper.customPrefs(context, LocationStorage.COUNTRY_ID)
        return prefs.getString(LocationStorage.COUNTRY_CODE_KEY, null)
    }

    private const val COUNTRY_ID = "maksSetup.location"
    private const val COUNTRY_ID_KEY = "maksSetup.location.id"
    private const val COUNTRY_CODE_KEY = "maksSetup.location.key"
    /**
     * Marker that saveNoCountry writes to both keys; a country whose code equals it would read as
     * no country.
     */
    private const val COUNTRY_KEY = "noCountryKey"
}
