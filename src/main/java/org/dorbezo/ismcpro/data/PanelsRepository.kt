/*
 * Keeps the panels the user may manage, sorted by serial, and the selected one. Server lists enter
 * through processReceivedPanels, which first forwards the unfiltered list, and cached lists
 * through processPanelListFromCache. Both reach receivedPanelsAction, which filters, appends,
 * picks the selection and emits on updateSubscription. reconnect switches the selection and
 * reopens its session through PanelSessionManager.
 */
package org.dorbezo.ismcpro.data

import android.app.Activity
import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository
import rxutils.renew

object PanelsRepository {

    /**
     * Changed only by receivedPanelsAction, savePanel and clearAllData.
     */
    var selectedPanel: AccountPanelData? = null
        private set

    private val panelList = ArrayList<AccountPanelData>()

    private var requestDisposable = CompositeDisposable()
    val receivedPanelListFromServerSubscription: Subject<List<AccountPanelData>> = PublishSubject.create()
    val panelListTroubleSubscription: Subject<Context> = PublishSubject.create()
    /**
     * Replays the last pair to new subscribers: true with freshly loaded panels, or false with an
     * empty list after a clear.
     */
    val updateSubscription: Subject<Pair<Boolean, List<AccountPanelData>>> = BehaviorSubject.create()

    /**
     * Built from a set, so a repeated name appears once in the joined string.
     */
    val fieldsSetPanel = setOf(
        "account",
        "permissions",
        "serial_number",
        "owner_id",
        "serial",
        "ownership_change",
        "name",
        "auto_update_enabled",
        "account",
        "alarm_station_id",
        "monitoring_alarm_station_id",
        "name",
        "owner_name",
        "owner_email",
        "as_name",
        "monitoring_as_name",
        "as_descr",
        "as_phone",
        "as_email",
        "balance_info_present",
        "balance_subscription_fee",
        "balance_currency",
        "balance_balance",
        "balance_blocked",
        "balance_payment_date_info",
        "guest_engineers_info",
        "groups_photos"
    ).joinToString(",")

    fun processReceivedPanels(accounts: List<AccountPanelData>, context: Context) {
        receivedPanelListFromServerSubscription.onNext(accounts)
        receivedPanelsAction(context, accounts)
    }

    private fun receivedPanelsAction(context: Context, accounts: List<AccountPanelData>) {
        val managedPanels = ArrayList<AccountPanelData>()

        accounts.forEach {
            if (it.isManagePermission()) {
                managedPanels += it
            }
        }

        // Appends rather than replaces; only clearPanelList and clearAllData empty the list.
        panelList += managedPanels.sortedBy { it.serialNumberLong }
        val preferences = Preferences(context)
        val lastPanelSerial = preferences.selectedPanelSerial

        // With saved serial 42, the panel with serial 42 is chosen; without a match, the first
        // panel in the list is chosen, and with an empty list the result is null.
        selectedPanel = panelList.firstOrNull { it.serialNumberLong == lastPanelSerial }
            ?: panelList.firstOrNull()

        // Emits this call's managed panels in received order, not the sorted list.
        updateSubscription.onNext(Pair(true, managedPanels))
    }

    fun clearAllData() {
        clearPanelList()
        selectedPanel = null
    }

    /**
     * Leaves selectedPanel as it is; clearAllData also nulls it.
     */
    fun clearPanelList() {
        panelList.clear()
        updateSubscription.onNext(Pair(false, emptyList()))
    }

    fun forEachPanel(action: (AccountPanelData) -> Unit) {
        panelList.forEach(action)
    }

    /**
     * Compares serials as decimal strings, so "1005" matches 1005L; an unmatched serial returns
     * the first panel, and an empty list returns null.
     */
    fun getPanelOrFirstAvailable(serialNumber: String): AccountPanelData? {
        return panelList.firstOrNull { it.serialNumberLong.toString() == serialNumber }
            ?: panelList.firstOrNull()
    }

    /**
     * Unlike processReceivedPanels, nothing goes to receivedPanelListFromServerSubscription.
     */
    fun processPanelListFromCache(context: Context, panelList: List<AccountPanelData>) {
        receivedPanelsAction(context, panelList)
    }

    fun requestOfflinePanelList(context: Context) {
        panelListTroubleSubscription.onNext(context)
    }

    /**
     * Sets the selection in memory only; the saved serial is not written here.
     */
    fun savePanel(panel: AccountPanelData?) {
        selectedPanel = panel

    }

    fun requestPanels(
        context: Context,
        actionOnFail: () -> Unit,
        actionOnSuccessLast: () -> Unit = {},
        actionOnSuccessFirst: () -> Unit = {}
    ) {

        // The disposable is renewed before the token request, and the REST call starts only in the
        // token callback; actionOnFail is handed to both handler objects.
        requestDisposable = requestDisposable.renew()
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                requestDisposable,
                requestBody = EngineerListResponseHandler(token),
                onSuccess = DefaultErrorHandler(
                    context = context,
                    onStart = actionOnSuccessFirst,
                    onComplete = actionOnSuccessLast,
                    onFailure = actionOnFail
                ),
                onFail = CompletionCallback(actionOnFail)
            )

        }
    }

    /**
     * Makes the panel with this serial the selected one and opens its session again: a running
     * session is closed, the node address is looked up on the server again, and the open request
     * goes out once the lookup answers (with the cached address if it fails). Nothing is opened
     * when disposables is cleared or disposed before the lookup answers.
     */
    fun reconnect(activity: Activity, panelSerial: Long?, disposables: CompositeDisposable) {
        // An unknown serial returns with no change; a null panelSerial can match a panel whose
        // serial is null, which the next line then rejects.
        val panel = panelList.firstOrNull { it.serialNumberLong == panelSerial } ?: return
        val serial = panel.serialNumberLong ?: return
        savePanel(panel)
        // Saved so that a later list load selects this panel again.
        Preferences(activity).selectedPanelSerial = serial
        if (PanelSessionManager.isSessionRunning) PanelSessionManager.closeCurrentPanelSession()

        val pending = Disposable.empty()
        disposables.add(pending)
        val openSession = {
            if (!pending.isDisposed) {
                // Removed without being disposed, so the composite stops holding the placeholder
                // once the open goes ahead.
                disposables.delete(pending)
                // This open does its own lookup, with shouldFetchFromServer false.
                PanelSessionManager.attemptToOpenSessionWithSelectedPanel()
            }
        }
        DiscoveryRepository.getLatestPanelNode(
            context = activity,
            serial = serial,
            shouldFetchFromServer = true,
            onSuccess = { openSession() },
            onFail = { openSession() }
        )
    }

    fun buildRestrictionPanels(): String = "{offset:0,limit:100}"

    /**
     * True only with two or more managed panels.
     */
    fun isMoreThanOnePanelAvailable() = panelList.size > 1

}
