/*
 * Runs a dialog that asks the panel, over the WebSocket, to scan for Wi-Fi access points and then
 * lists what it reports. The flow is onViewCreated, then scanWiFiPoints, which subscribes for one
 * scan result and sends the scan command. The reply is parsed with Gson into the accessPoints
 * state list, and Compose redraws from that list. A timeout or error shows the fail window, whose
 * retry runs the scan again. Tapping a point or closing the dialog opens the Wi-Fi edit dialog and
 * dismisses this one.
 */
package org.dorbezo.ismcpro.presentation.settings.config.panel

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.gson.Gson

import rxutils.renew

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.WifiRemoteAccessPoint
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.style.greenMain
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CodesMapping
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment

class ScanWiFiPointsDialogFragment(
) : BaseComposeDialogFragment() {

    /**
     * Lateinit and set only by newInstance, so a fragment built with the bare constructor throws
     * if this is read.
     */
    lateinit var panelSettings: PanelPanelStates
    /**
     * Switches MainContent from the list to the empty message. It is set only when a parsed reply
     * has no points and is reset by restartTheDialog.
     */
    private val noResultsFound: MutableState<Boolean> = mutableStateOf(false)
    /**
     * A snapshot state list, so clear and addAll trigger recomposition of the LazyColumn.
     */
    private val accessPoints: MutableList<WifiRemoteAccessPoint> = mutableStateListOf()
    /**
     * A var because each scan replaces it with what renew returns before adding the new
     * subscription.
     */
    var compositeDisposable = CompositeDisposable()

    override fun getTitle(context: Context): String =
        context.getString(R.string.feature_wifi_network_search_awaiter)

    /**
     * Closing opens the edit dialog with a null SSID, which means no access point was chosen.
     */
    override fun closeAction() {
        openEditWindow(null)
        dismissAllowingStateLoss()
    }

    @Preview
    @Composable
    override fun MainContent() {
        if (noResultsFound.value) {
            Text(
                text = "No access points found!",
                color = white
            )
        } else {
            accessPointsHolder(accessPoints)
        }
    }


    @Composable
    private fun accessPointsHolder(accessPoints: List<WifiRemoteAccessPoint>) {
        LazyColumn(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = 8.dp)
        ) {
            // No key is given, so items are identified by position, and a rescan that reorders
            // points rebuilds rows by index.
            items(count = accessPoints.size,
                key = null,
                contentType = { null }
            ) { index ->
                val accessPoint: WifiRemoteAccessPoint = accessPoints[index]
                AccessPointItem(accessPoint)
            }
        }
    }

    @Composable
    private fun AccessPointItem(accessPoint: WifiRemoteAccessPoint) {
        Row (
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .clickable(onClick = { openEditWindow(accessPoint.name) })
                .border(
                    width = 1.dp,
                    color = white,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = accessPoint.name,
                    color = white
                )
                if (accessPoint.isCurrentWifi()) {
                    Text(
                        text = stringResource(R.string.feature_wifi_network_connection_established),
                        color = greenMain
                    )
                }
            }
            // The signal icon is looked up from signalLevel, and the point's name doubles as its
            // accessibility text.
            Image(
                painter = painterResource(id = CodesMapping.imageSignalWifi(accessPoint.signalLevel)),
                contentDescription = accessPoint.name,
                modifier = Modifier
                    .width(30.dp)
                    .height(25.dp)
            )
        }
    }

    private fun openEditWindow(ssid: String?) {
        // The panel comes from PanelSingleRepository, not from panelSettings.
        val fragment = EditPanelWiFiDialogFragment.newInstance(PanelSingleRepository.panel, ssid)
        CommonStatesDialogFragment.commitWithAllowingStateLoss(fragment, activity?.supportFragmentManager)
        dismissAllowingStateLoss()
    }

    /**
     * The subscription is made before the command is sent, so a reply arriving right after the
     * send is not missed. take(1) ends the stream after the first reply. The 30-second timeout
     * turns silence into an error that shows the fail window with its retry. observeOn keeps the
     * state writes on the main thread.
     */
    private fun scanWiFiPoints() {
        accessPoints.clear()
        compositeDisposable = renew(compositeDisposable)
        compositeDisposable.add(
            WebSocketSubscriptions
                .wifiAccessPointsScanned
                .take(1)
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showFail({ restartTheDialog() }, it.message.orEmpty())
                    },
                    onNext = { response ->
                        processSuccessfulResponse(response)
                    }
                )
        )
        val command = WebSocketCommandBuilder.buildScanWiFiPoints()
        WebSocketManager.sendDataWebSocket(command)
        // Shows the progress window while the reply is awaited.
        changeToProcessWindow()
    }

    private fun processSuccessfulResponse(response: WebSocketResponse) {
        // Gson returns null for a null or empty payload, which the elvis turns into an empty
        // array.
        val points = Gson().fromJson(response.data, Array<WifiRemoteAccessPoint>::class.java) ?: arrayOf()
        // Sorted by the type's natural ordering, largest first.
        accessPoints.addAll(points.sortedDescending())
        changeToEditWindow()
        // The edit window is shown even for an empty result, and the flag then makes MainContent
        // show the message in place of the list.
        if (points.isEmpty()) {
            noResultsFound.value = true
        }
    }

    /**
     * The flag is cleared before rescanning so the list view returns, and scanWiFiPoints empties
     * the old points.
     */
    private fun restartTheDialog() {
        changeToProcessWindow()
        noResultsFound.value = false
        scanWiFiPoints()
    }

    private fun showFail(tryAgainAction: () -> Unit, text: String) {
        changeToFailWindow(tryAgainAction, text)
    }

    /**
     * dispose is used on destroy because the container is not reused after that.
     */
    override fun onDestroy() = compositeDisposable.dispose().also { super.onDestroy() }
    /**
     * clear, unlike dispose, leaves the container able to take new subscriptions if the view is
     * created again.
     */
    override fun onDestroyView() = compositeDisposable.clear().also { super.onDestroyView() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scanWiFiPoints()
    }

    companion object {
        fun newInstance(panelSettings: PanelPanelStates): ScanWiFiPointsDialogFragment {
            val dialog = ScanWiFiPointsDialogFragment()
            dialog.panelSettings = panelSettings
            return dialog
        }
    }
}
