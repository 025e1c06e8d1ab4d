/*
 * Function that issues transferOwnership on the given API for newOwnerId.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class OwnershipTransferRequestAction(private val newOwnerId: String, private val viewModel: UserAccessEditViewModel) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {

    /**
     * Uses -1 when no panel is selected, and an empty email when getUser() or its email is null.
     */
    override fun invoke(api: AccountServerApi) = api.transferOwnership(
        newOwnerId, PanelsRepository.selectedPanel?.serialNumberLong ?: -1L, viewModel.getUser()?.email
            ?: ""
    )
}
