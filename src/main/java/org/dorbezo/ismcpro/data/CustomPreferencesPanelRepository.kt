/*
 * Keeps the selected panel's custom preferences in memory and announces, through updates, which
 * preference types changed. requestPreferences fetches chosen types from the account server and
 * replaces the cached entries of those types. acceptUpdatedPreference swaps in a single entry, and
 * clear empties everything. groupImages derives group and image pairs from the GroupImage entries.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferencesRestrict
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

object CustomPreferencesPanelRepository {
    /**
     * Subscribers receive only emissions made after they subscribe; each value lists the affected
     * types.
     */
    val updates: Subject<List<CustomPreferencesTypes>> = PublishSubject.create()

    var preferences: MutableList<CustomPreference> = mutableListOf()

    fun acceptUpdatedPreference(updated: CustomPreference) {
        // Drops the old entry with the same type and index, so type 5 index 2 is replaced rather
        // than duplicated.
        preferences.removeIf {
            it.preferencesType == updated.preferencesType &&
                    it.preferencesIndex == updated.preferencesIndex
        }
        preferences.add(updated)

        // Announces only the matching enum type; an unknown type value yields an empty list.
        updates.onNext(
            CustomPreferencesTypes.values()
                .filter { it.value == updated.preferencesType }
        )
    }

    fun clear() {
        preferences.clear()

        // Every type is announced so all listeners refresh.
        updates.onNext(
            CustomPreferencesTypes.values().toList()
        )
    }

    val groupImages: List<GroupImageSettingModel>
        get() {
            return preferences
                .filter { it.preferencesType == CustomPreferencesTypes.GroupImage.value }
                .mapNotNull { pref ->
                    val group = pref.preferencesIndex
                    // Entries whose value string is missing or not an integer are dropped, for
                    // example "3" gives 3 but "x" is skipped.
                    val image = pref.valueString?.toIntOrNull()

                    if (group != null && image != null) {
                        GroupImageSettingModel(group, image)
                    } else null
                }
        }


    fun requestPreferences(
        compositeDisposable: CompositeDisposable,
        types: List<CustomPreferencesTypes>,
        onComplete: () -> Unit,
        onFail: () -> Unit
    ) {
        // The request is built only once a token is delivered.
        AuthorizedUser.getToken { token ->
            val restrict = CustomPreferencesRestrict(
                null,
                types.map { it.value },
                null,
                null,
                PanelsRepository.selectedPanel?.serialNumberLong ?: -1L,
                null,
                null
            ).toString()

            // Joins to "preferences_index,preferences_type,value_string".
            val selectedColumns = listOf(
                "preferences_index",
                "preferences_type",
                "value_string"
            ).joinToString(",")

            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable = compositeDisposable,
                requestBody = { api -> api.readPanelPreferencesList(token, selectedColumns, restrict) },
                onSuccess = { response ->
                    val received = response.body()?.result
                    if (received != null) {
                        // A missing body or result counts as failure and leaves the cache
                        // untouched.
                        updatedPreferences(types, received)
                        onComplete()
                    } else {
                        onFail()
                    }
                },
                onFail = { onFail() }
            )
        }
    }

    // Replaces the cached preferences of the requested types with the received ones.
    fun updatedPreferences(types: List<CustomPreferencesTypes>, received: List<CustomPreference>) {
        // Removes all entries of the requested types even if received is empty, so those types end
        // up with no entries.
        preferences.removeAll { preference -> types.any { it.value == preference.preferencesType } }
        preferences.addAll(received)
        updates.onNext(types)
    }
}
