/*
 * Click handler whose type picks one action on a receiver of the matching class. Type 0 dismisses
 * a dialog, 1 opens password reset, 2 goes back from the security screen, 3 submits a new
 * password, and any other value forwards the click to the media player fragment.
 */
package app.ui.listeners2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment.MediaPlayOnlineFragment

/**
 * If receiver does not match the class its type expects, the cast fails on the first click.
 */
class ViewClickListener(val receiver: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialogFragment = receiver as BaseComposeDialogFragment
                // Allowing state loss lets the dismiss go through even after the host's state was
                // saved.
                dialogFragment.dismissAllowingStateLoss()
                return
            }

            1 -> {
                val loginActivity = receiver as LoginActivity
                loginActivity.viewModel.openResetPage()
                return
            }

            2 -> {
                val securityFragment = receiver as AppSecurityFragment
                (securityFragment.activity as? AppCompatActivity)?.onBackPressed()
                return
            }

            3 -> {
                val passwordActivity = receiver as ChangeUserPasswordActivity
                // Null editor text reaches the view model as null, and checking both values is
                // left to processUpdatePassword.
                val passwordStr = passwordActivity.binding.edtPassword.text?.toString()
                val confPasswordStr = passwordActivity.binding.edtConfPassword.text?.toString()
                passwordActivity.viewModel.processUpdatePassword(passwordStr, confPasswordStr)
                return
            }

            else -> {
                val mediaFragment = receiver as MediaPlayOnlineFragment
                // The clicked view is passed along with the fragment to the static handler.
                MediaPlayOnlineFragment.onViewClick(mediaFragment, v)
                return
            }
        }
    }
}
