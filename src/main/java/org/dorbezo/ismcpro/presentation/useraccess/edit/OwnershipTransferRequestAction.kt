package org.dorbezo.ismcpro.presentation.useraccess.edit

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository

class OwnershipTransferRequestAction(private val newOwnerId: String, private val viewModel: UserAccessEditViewModel) : (AccountServerApi) -> Any? {

    /**
     * With no selected panel the serial sent is -1; with no user email an empty string is sent.
     */
    override fun invoke(api: AccountServerApi) = api.transferOwnership(
        newOwnerId, PanelsRepository.selectedPanel?.serialNumberLong ?: -1L, viewModel.user?.email
            ?: ""
    )
}
