/*
 * Mirrors live panel data into Preferences so it can be restored when the server or panel cannot
 * be reached. launchSubscriptions wires the repository streams. A panel list from the server is
 * saved, and any update from the panel, group, sensor, keyboard, relay, valve or key fob
 * repositories saves a snapshot of the selected panel's state under its serial number. Trouble
 * signals load the saved state or list back. All handlers run on the Android main thread, and
 * clearSavedData stops them and wipes the stored data, so caching resumes only after
 * launchSubscriptions is called again.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.PanelStateChanges
import org.dorbezo.ismcpro.model.panelState.PanelStates
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import rxutils.cancelAndRenew

object CachedSessionDataManager {
    /**
     * Holds every stream subscription; it is a var so launchSubscriptions can replace it through
     * cancelAndRenew before adding new ones.
     */
    private var subscriptions: CompositeDisposable = CompositeDisposable()

    fun clearSavedData() {
        // Disposing first means no update handler can write the cache again after it has been
        // wiped.
        subscriptions.clear()

        // Without an application context nothing is removed.
        CustomApplication.context?.let { context ->
            PanelsRepository.forEachPanel { panel ->
                panel.serialNumberLong?.let { Preferences(context).removePanelState(it) }
            }
            Preferences(context).removePanelList()
        }
    }

    fun launchSubscriptions() {
        subscriptions = subscriptions.cancelAndRenew()

        subscriptions.add(
            PanelsRepository.receivedPanelListFromServerSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { savePanelListToCache(it) })
        )

        // The emitted value is ignored here and in the streams below; the snapshot reads every
        // repository directly, so any single change saves the whole state.
        subscriptions.add(
            PanelSingleRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            SensorRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            KeyboardRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            RelayRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            ValveRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        subscriptions.add(
            KeyFobRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { saveCurrentPanelStateToCache() })
        )

        // The stream emits the serial of the troubled panel, whose last saved state is then
        // restored.
        subscriptions.add(
            PanelSessionManager.panelStatesTroubleSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { serial -> loadPanelStateFromCache(serial) })
        )

        subscriptions.add(
            PanelsRepository.panelListTroubleSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { CustomApplication.context?.let { loadPanelListFromCache(it) } })
        )
    }

    val unableToConnectToPanel: Boolean
        get() {
            // Reachability fails on either offline mode or no internet connection.
            return AuthorizedUser.isInOfflineMode() || !Connectivity.isInternetConnectionAvailable
        }

    fun isConnectedToPanel(): Boolean {
        // Every condition must hold: for example, with internet available but the session
        // interrupted, this returns false.
        return !unableToConnectToPanel &&
                PanelSessionManager.isSessionRunning && !PanelSessionManager.isSessionInterrupted
    }

    // Uses the cached panel list when there is one, otherwise asks the server for it.
    internal fun loadPanelListFromCache(context: Context) {
        // A missing saved list counts as empty and falls through to a server request.
        val savedPanels = Preferences(context).savedPanels?.toList() ?: emptyList()
        if (savedPanels.isNotEmpty()) {
            // The cached list is processed into an emptied repository.
            PanelsRepository.clearPanelList()
            PanelsRepository.processPanelListFromCache(context, savedPanels)
        } else {
            // The empty callbacks leave success and failure unhandled here.
            PanelsRepository.requestPanels(context, {}, {})
        }
    }

    internal fun loadPanelStateFromCache(serial: Long) {
        // Null when there is no context or nothing was saved for this serial; then nothing is
        // restored.
        val lastPanelState = CustomApplication.context?.let { Preferences(it).getLastPanelState(serial) }
        if (lastPanelState != null) {
            StatesRepository.processPanelStateFromCache(PanelStateChanges(lastPanelState, null, null))
        }
    }

    internal fun saveCurrentPanelStateToCache() {
        // Snapshots are taken only while the session is live and reachable.
        if (!isConnectedToPanel()) return
        // Without a selected panel or serial there is no key to save under.
        val serial = PanelsRepository.selectedPanel?.serialNumberLong ?: return

        // Groups are stored in their sorted order; the other collections are copied into arrays as
        // they stand.
        val states = PanelStates(
            0,
            PanelSingleRepository.panel,
            GroupsRepository.getSortedGroups().toTypedArray(),
            SensorRepository.sensors.toTypedArray(),
            KeyboardRepository.keyboards.toTypedArray(),
            RelayRepository.relays.toTypedArray(),
            ValveRepository.valves.toTypedArray(),
            KeyFobRepository.keyFobs.toTypedArray()
        )
        CustomApplication.context?.let { Preferences(it).savePanelState(serial, states) }
    }

    internal fun savePanelListToCache(panels: List<AccountPanelData>) {
        // Runs each time the server delivers a panel list, so the stored list follows the latest
        // response.
        CustomApplication.context?.let { Preferences(it).savePanels(panels.toTypedArray()) }
    }
}
