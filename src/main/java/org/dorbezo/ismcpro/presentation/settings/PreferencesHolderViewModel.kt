/*
 * Holds the company details for the selected panel as Compose state and starts token requests to
 * fill them in. requestPanelInfo reads PanelsRepository.selectedPanel and seeds baseCompanyInfo
 * and monitoringCompanyInfo from data the panel already carries. It then passes each company id to
 * AuthorizedUser.getToken, with callback objects that are handed this view model.
 * isLoadingSoltaVoInfo starts true and is cleared here only when the panel has no base company id.
 * stationRequests is disposed in onCleared.
 */
package org.dorbezo.ismcpro.presentation.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import app.settings.actions.ClearSoltaVoLoadingAction
import app.settings.actions.MonitoringPanelInfoHandler
import app.soltavo.handlers.NoOpCallback
import app.settings.actions.StoreSoltaVoInfoAction
import app.settings.actions.TokenRequest
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper

class PreferencesHolderViewModel(application: Application) : BaseViewModel(application) {
    val monitoringCompanyInfo =  mutableStateOf<SoltaVoDisplayInfo?>(null)
    val baseCompanyInfo = mutableStateOf<SoltaVoDisplayInfo?>(null)
    /**
     * Starts true, so the screen begins in a loading state before requestPanelInfo has run.
     */
    val isLoadingSoltaVoInfo = mutableStateOf(true)
    val stationRequests = CompositeDisposable()

    override fun onCleared() {
        // Once a CompositeDisposable is disposed, it also disposes anything added to it later, so
        // no request held here outlives the view model.
        stationRequests.dispose()
        super.onCleared()
    }

    fun requestPanelInfo() {
        val panel = PanelsRepository.selectedPanel
        // With no selected panel nothing is written, so both infos stay null and the loading flag
        // stays true.
        if (panel != null) {
            val soltaVoId = panel.soltaVoId
            val monitoringSoltaVoId = panel.monitoringSoltaVoId
            if (soltaVoId != null) {
                // The base info is shown at once from the panel's own data, without waiting for
                // the token request.
                baseCompanyInfo.value = SoltaVoDisplayInfo(
                    id = soltaVoId,
                    name = LanguagesHelper.getSoltaVoName(this.context, panel),
                    role = SoltaVoModel.CompanyRole.MIXED_COMPANY
                )
                AuthorizedUser.getToken(
                    TokenRequest(
                        id = soltaVoId.toLong(),
                        errorCallback = ClearSoltaVoLoadingAction(this),
                        successCallback = StoreSoltaVoInfoAction(this),
                        viewModel = this
                    )
                )
            } else {
                // There is no base company to load, so loading ends here.
                isLoadingSoltaVoInfo.value = false
            }


            // This check is separate from the base branch, so a panel may have both companies,
            // either one or neither.
            if (monitoringSoltaVoId != null) {
                monitoringCompanyInfo.value = SoltaVoDisplayInfo(
                    monitoringSoltaVoId,
                    name = if (panel.monitoringSoltaVoName.isNullOrBlank()) "" else panel.monitoringSoltaVoName!!,
                    role = SoltaVoModel.CompanyRole.MONITORING_COMPANY
                )
                // Unlike the base request, this branch never touches isLoadingSoltaVoInfo, and its
                // error callback is not given this view model.
                AuthorizedUser.getToken(
                    TokenRequest(
                        id= monitoringSoltaVoId.toLong(),
                        errorCallback = NoOpCallback,
                        successCallback = MonitoringPanelInfoHandler(this),
                        viewModel = this
                    )
                )
            }
        }
    }
}
