/*
 * Shows a dialog that asks the signed-in user to confirm deleting their account, with a red delete
 * button and a cancel button. newInstance stores the user as JSON in the arguments, and
 * onCreateView decodes it into userState before the base class builds the view. Pressing delete
 * switches the dialog to its processing window. It then asks AuthorizedUser for a token, passing
 * one action for success and one for failure, both bound to this fragment and the composition's
 * context. processDeletionSuccess is the exit path: it logs out and restarts at the login screen.
 */
package org.dorbezo.ismcpro.presentation.settings

import app.settings.actions.DeleteAccountTokenHandler
import app.settings.actions.ShowDeleteFailureWithRetryAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.ButtonRed
import org.dorbezo.ismcpro.presentation.basic.ButtonSemiTransparent
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.JsonUtil

class DeleteAccountDialogFragment : BaseComposeDialogFragment() {

    /**
     * Null until onCreateView decodes the argument JSON, and stays null if decoding yields no
     * user.
     */
    val userState = mutableStateOf<UserWeb?>(null)
    /**
     * Cleared with the view in onDestroyView and disposed for good in onDestroy; once disposed,
     * any disposable added later is disposed at once.
     */
    var compositeDisposable = CompositeDisposable()

    override fun getTitle(context: Context): String {
        // With no email known, the title is the user label followed by a single space.
        return "${context.getString(R.string.base_entity_user)} ${AuthorizedUser.email ?: ""}"
    }

    @Composable
    override fun MainContent() {
        val context = LocalContext.current
        val email = AuthorizedUser.email ?: ""
        val description = stringResource(R.string.features_remove_user_account_description, email)

        Text(
            text = description,
            modifier = Modifier.padding(bottom = 16.dp),
            color = white,
            fontSize = 18.sp
        )

        ButtonRed(
            text = stringResource(R.string.features_delete),
            enabled = true,
            isLoading = false
        ) {
            deleteUser(context)
        }

        Spacer(Modifier.height(16.dp))

        ButtonSemiTransparent(
            text = stringResource(R.string.base_cancel),
            enabled = true,
            isLoading = false
        ) {
            closeAction()
        }
    }

    fun deleteUser(context: Context) {
        // The processing window is shown before the token request, so the dialog already shows
        // progress while the request runs.
        changeToProcessWindow()
        AuthorizedUser.apply {
            getToken(
                DeleteAccountTokenHandler(this@DeleteAccountDialogFragment, context),
                ShowDeleteFailureWithRetryAction(this@DeleteAccountDialogFragment, context)
            )
        }
    }

    // Logs the user out and returns to the login screen in a fresh task
    internal fun processDeletionSuccess(context: Context) {
        LoginLogoutManager.logOut(context)
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Started from this fragment's host rather than from the context passed in, which is only
        // used for logout and for building the intent.
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments or a missing key give an empty string, which is handed to the parser
        // as is.
        val userJson = arguments?.getString(PREFERENCES_USER_DELETION) ?: ""
        userState.value = JsonUtil.fromJsonNullable(userJson, UserWeb::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the container usable if the view is created again
        // before onDestroy.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        private const val PREFERENCES_USER_DELETION = "UserDeletion"
        fun newInstance(user: UserWeb): DeleteAccountDialogFragment {
            return DeleteAccountDialogFragment().apply {
                arguments = Bundle().apply {
                    // The key is the private constant that onCreateView reads back.
                    putString(PREFERENCES_USER_DELETION, JsonUtil.toJson(user))
                }
            }
        }
    }
}
