/*
 * Handles the transferOwnership response. When the call succeeds and the body's result is true, it
 * sets the selected panel's owner email to the user's email, reposts the user and emits on
 * UserRepository.updates; in every other case it posts isError.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class OwnershipTransferResponseHandler(private val viewModel: UserAccessEditViewModel) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        // Runs first, so the progress flag clears on every outcome.
        viewModel.ownershipTransferProcess.postValue(false)
        if (response.isSuccessful) {
            val restResponse = response.body() as? RestResponse<*>
            if (restResponse?.result == true) {
                PanelsRepository.selectedPanel?.ownerEmail = viewModel.getUser()?.email
                viewModel.userMutableLiveData.postValue(viewModel.getUser())
                UserRepository.updates.onNext(true)
            } else viewModel.isError.postValue(true)
        } else viewModel.isError.postValue(true)
    }
}
