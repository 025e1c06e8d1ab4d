package callbacks

import android.content.Context
import android.text.Spannable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.presentation.history.events.Localize

/**
 * Token consumer for alarm-station events: loads the station and, once its name arrives, pushes the
 * event text again with that name as the target. On failure the text already pushed stays.
 */
class AuthorizedUserCallback(
    private val targetIndex: Int?,
    private val fields: String,
    private val targetId: String?,
    private val context: Context,
    private val event: EventData,
    private val subject: BehaviorSubject<Spannable>
) : (String) -> Unit {

    override fun invoke(token: String) {
        val stationId = targetIndex?.toLong() ?: targetId?.toLongOrNull() ?: return
        RestApiServerConnectivityManager.processAccountServerRequest(
            Localize.disposables,
            { it.getSoltaVoInfo(token, stationId, fields) },
            { response ->
                val name = response.body()?.takeUnless { it.isAnyError() }?.result?.name
                if (!name.isNullOrBlank()) {
                    subject.onNext(Localize.getApplicationName(context, event.copy(target = name)))
                }
            },
            {}
        )
    }
}
