package app.velrelin

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel
import org.dorbezo.ismcpro.utils.PasswordCrypt

class SetNewPasswordRequest(
    private val viewModel: ResetPasswordViewModel
) : (AccountServerApi) -> Any? {
    override fun invoke(api: AccountServerApi): Any? {
        // Only the new password goes through PasswordCrypt; codeData is sent unchanged.
        return api.setNewPassword(
            PasswordCrypt.encryptPassword(viewModel.passwordData),
            viewModel.codeData
        )
    }
}
