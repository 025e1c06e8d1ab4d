package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginViewModel
import retrofit2.Response

internal class LoginResponseHandler(private val viewModel: LoginViewModel) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        // Reads viewModel.user again when the response arrives.
        viewModel.processAccountLoginResponse(response, viewModel.user)
    }
}
