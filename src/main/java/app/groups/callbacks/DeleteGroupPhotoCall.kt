/*
 * Function object that sends the delete-group-photo request to a given AccountServerApi, reading
 * the panel and the group from the dialog fragment at call time.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import retrofit2.Response

class DeleteGroupPhotoCall(
    private val photoName: String,
    private val fragment: ChangeGroupImageDialogFragment
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {
    override fun invoke(it: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // A missing panel or group index is sent as -1; the call still goes out.
        return it.deleteGroupPhoto(photoName, fragment.panel?.serialNumberLong ?: -1L, fragment.groupIndex ?: -1)
    }
}
