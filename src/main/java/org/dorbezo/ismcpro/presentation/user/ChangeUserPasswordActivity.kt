/*
 * Shows a set-password form driven by ChangeUserPasswordViewModel, which supplies the email,
 * whether the keep-password box is shown, the field errors, the progress state and when to finish.
 * Unlike the current-password fragment, typed text is never written into the view model; the text
 * listeners only clear errors, and processChangePassword receives the activity itself.
 * processIntent runs last, after every observer and listener is in place.
 */
package org.dorbezo.ismcpro.presentation.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import kotlin.LazyThreadSafetyMode
import org.dorbezo.ismcpro.databinding.ActivityChangeUserPasswordBinding
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class ChangeUserPasswordActivity : AppCompatActivity(), AnalyzableScene {

    override val sceneInfo = FirebaseAnalyticsSceneLaunch.UserInvite
    /**
     * LazyThreadSafetyMode.NONE skips locking; the binding is only touched from lifecycle methods
     * and view callbacks.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangeUserPasswordBinding.inflate(
            layoutInflater
        )
    }
    lateinit var viewModel: ChangeUserPasswordViewModel

    fun progressProcess(isProgress: Boolean) {
        if (isProgress) {
            binding.btnChangePass.showProgress()
        } else {
            binding.btnChangePass.hideProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ChangeUserPasswordViewModel::class.java)
        viewModel.isProgress.observeExtension(this) { progressProcess(it) }
        viewModel.activityShouldBeFinished.observeExtension(this) {
            if (it) finish()
        }
        with(binding) {
            viewModel.isNewUser.observeExtension(this@ChangeUserPasswordActivity) {
                // The keep-password checkbox is visible only while isNewUser is true.
                chkKeepPassword.isVisible = it
            }
            viewModel.currentEmail.observeExtension(this@ChangeUserPasswordActivity) {
                edtEmail.setText(it)
            }
            tilPassword.editText?.textChangesAfter { tilPassword.error = null }
            tilPasswordCopy.editText?.textChangesAfter { tilPasswordCopy.error = null }
            // The checkbox state is copied into the view model on every change, so it is already
            // set when the change button is pressed.
            chkKeepPassword.setOnCheckedChangeListener { _, keep ->
                viewModel.isKeepPassword = keep
            }
            viewModel.passwordError.observeExtension(this@ChangeUserPasswordActivity) {
                // Here the error text is itself LiveData and is read through .value when the flag
                // changes, so it must be updated before the flag.
                binding.tilPassword.error = if (it) viewModel.passwordErrorValue.value else null
            }
            viewModel.passwordCopyError.observeExtension(this@ChangeUserPasswordActivity) {
                binding.tilPasswordCopy.error = if (it) viewModel.passwordCopyErrorValue.value else null
            }

            // Selects the stored server before processIntent or the button can start a request.
            Preferences(this@ChangeUserPasswordActivity).serverType.also {
                ServerInfo.switchServer(applicationContext, it)
            }
            btnChangePass.setOnClickListener {
                viewModel.processChangePassword(this@ChangeUserPasswordActivity)
            }

        }
        // Reads the launching intent only after all observers are attached.
        viewModel.processIntent(intent, this)
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(this)
    }

}
