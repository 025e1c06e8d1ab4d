/*
 * Builds the set-new-password call from the reset view model, encrypting the entered password with
 * PasswordCrypt and sending it together with the view model's code.
 */
package app.velrelin

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel
import org.dorbezo.ismcpro.utils.PasswordCrypt
import retrofit2.Response

class SetNewPasswordRequest(
    private val viewModel: ResetPasswordViewModel
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // The API's Single is returned as it stands, so the call runs only when the caller
        // subscribes.
        return api.setNewPassword(
            PasswordCrypt.encryptPassword(viewModel.passwordData),
            viewModel.codeData
        )
    }
}
