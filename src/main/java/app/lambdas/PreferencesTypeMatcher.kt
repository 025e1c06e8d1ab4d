/*
 * Matches a preference when its preferencesType equals the value of any listed type. An empty type
 * list matches nothing.
 */
package app.lambdas

import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferencesTypes

class PreferencesTypeMatcher(private val preferenceTypes: List<CustomPreferencesTypes>) : Function1<CustomPreference, Boolean> {
    override fun invoke(preference: CustomPreference): Boolean = preferenceTypes.any { preference.preferencesType == it.value }
}
