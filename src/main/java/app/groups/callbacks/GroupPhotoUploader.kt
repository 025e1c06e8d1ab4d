/*
 * Builds the account server call that uploads a photo part and sets it as a group's custom photo.
 * The panel serial number and group index are taken from the dialog when the call is built.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import retrofit2.Response

class GroupPhotoUploader(
    private val token: String,
    private val fragment: ChangeGroupImageDialogFragment,
    private val photoPart: MultipartBody.Part,
) : (AccountServerApi) -> Single<Response<RestResponse<String>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<String>>> {
        val groupPanel = fragment.panel
        // With no panel, the serial number falls back to -1L; for example, a null panel gives
        // uploadAndSetCustomGroupPhoto(token, -1, index, part).
        val serialNumber = groupPanel?.serialNumberLong ?: -1L
        // A null groupIndex likewise becomes -1, and the call is still built with that value.
        val groupIndex = fragment.groupIndex ?: -1

        return api.uploadAndSetCustomGroupPhoto(token, serialNumber, groupIndex, photoPart)
    }
}
