package app.settings.actions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.asImageBitmap
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderViewModel
import org.dorbezo.ismcpro.presentation.settings.SoltaVoDisplayInfo
import org.dorbezo.ismcpro.utils.LanguagesHelper

/**
 * Token consumer for a station card in settings: loads the alarm station, then its logo when it
 * has one, and hands both on as SoltaVoDisplayInfo. A failed station request calls errorCallback;
 * a failed logo request still delivers the station without a logo.
 */
class TokenRequest(
    val id: Long,
    val errorCallback: () -> Unit,
    val successCallback: (SoltaVoDisplayInfo) -> Unit,
    val viewModel: PreferencesHolderViewModel,
) : (String) -> Unit
{
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            viewModel.stationRequests,
            { api -> api.getSoltaVoInfo(token, id, STATION_FIELDS) },
            { response ->
                val station = response.body()?.takeUnless { it.isAnyError() }?.result
                when {
                    station == null -> errorCallback()
                    station.hasLogo -> requestLogo(token, station)
                    else -> successCallback(buildInfo(station, null))
                }
            },
            errorCallback
        )
    }

    private fun requestLogo(token: String, station: SoltaVoModel) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            viewModel.stationRequests,
            { api -> api.getSoltaVoLogo(token, id.toInt()) },
            { response ->
                val logo = response.body()?.takeUnless { it.isAnyError() }?.result
                // A malformed Base64 file is treated as no logo.
                val bitmap = logo?.let { runCatching { it.imageToDecodedBitmap() }.getOrNull() }
                successCallback(buildInfo(station, bitmap))
            },
            { successCallback(buildInfo(station, null)) }
        )
    }

    private fun buildInfo(station: SoltaVoModel, logo: Bitmap?) = SoltaVoDisplayInfo(
        id = id,
        name = LanguagesHelper.getSoltaVoName(viewModel.context, station),
        role = station.getRole,
        logo = logo?.asImageBitmap(),
        logoAsDrawable = logo?.let { BitmapDrawable(viewModel.context.resources, it) }
    )

    companion object {
        private const val STATION_FIELDS = "id,name,has_logo,role"
    }
}
