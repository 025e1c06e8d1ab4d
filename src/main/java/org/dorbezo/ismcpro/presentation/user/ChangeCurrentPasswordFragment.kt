/*
 * Hosts the change-password form for the signed-in user. Each text field writes its text into
 * ChangeCurrentPasswordViewModel and clears its own error as the user types. The view model's
 * LiveData flags drive the field errors, the button's progress state and leaving the screen. The
 * viewModel field must be assigned before any observer or listener is attached, since all of them
 * read it.
 */
package org.dorbezo.ismcpro.presentation.user

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.databinding.ActivityChangeCurrentPasswordBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.viewBinding

class ChangeCurrentPasswordFragment : BaseFragment(R.layout.activity_change_current_password),
    AnalyzableScene {

    override val sceneInfo = FirebaseAnalyticsSceneLaunch.ChangeUserPassword
    val binding by viewBinding(ActivityChangeCurrentPasswordBinding::bind)

    lateinit var viewModel: ChangeCurrentPasswordViewModel

    fun progressProcess(isProgress: Boolean) {
        if (isProgress) {
            binding.btnChangePass.showProgress()
        } else {
            binding.btnChangePass.hideProgress()
        }
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so typed passwords
        // survive configuration changes.
        viewModel = ViewModelProvider(this).get(ChangeCurrentPasswordViewModel::class.java)
        viewModel.isProgress.observeExtension(this) { progressProcess(it) }
        viewModel.isSucceeded.observeExtension(this) {
            // Only a true value leaves the screen, by popping back through the host activity's
            // back dispatcher.
            if (it) requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        with(binding) {
            // The email is filled once from AuthorizedUser and is never passed to the view model.
            edtEmail.setText(AuthorizedUser.email)
            tilPasswordCopy.editText?.textChangesAfter {
                viewModel.passwordCopy = it.toString()
                tilPasswordCopy.error = null
            }
            tilPassword.editText?.textChangesAfter {
                viewModel.password = it.toString()
                tilPassword.error = null
            }
            tilPasswordOld.editText?.textChangesAfter {
                viewModel.passwordOld = it.toString()
                tilPasswordOld.error = null
            }
            viewModel.passwordError.observeExtension(this@ChangeCurrentPasswordFragment) {
                // The text comes from the matching ErrorValue field, which the view model sets
                // before it raises the flag.
                binding.tilPassword.error = if (it) viewModel.passwordErrorValue else null
            }
            viewModel.passwordCopyError.observeExtension(this@ChangeCurrentPasswordFragment) {
                binding.tilPasswordCopy.error = if (it) viewModel.passwordCopyErrorValue else null
            }
            viewModel.passwordOldError.observeExtension(this@ChangeCurrentPasswordFragment) {
                binding.tilPasswordOld.error = if (it) viewModel.passwordOldErrorValue else null
            }
            // Selects the server from the stored server type before the button can start any
            // request.
            Preferences(requireContext()).serverType.also { serverType ->
                ServerInfo.switchServer(requireActivity().applicationContext, serverType)
            }
            // Closes the whole host activity with RESULT_OK instead of popping this fragment.
            btnNextToLogin.setOnClickListener {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            btnChangePass.setOnClickListener {
                viewModel.processUpdatePassword()
            }
        }

    }


}
