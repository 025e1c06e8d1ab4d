/*
 * Click listener that dispatches on actionId: 0 asks an ErrorFragment's view model to open the
 * splash screen, 1 confirms and closes an ActionConfirmationDialogFragment, and any other value
 * forwards the click to QRReaderDialogFragment's cancel handler.
 */
package dialogs

import android.view.View
import androidx.fragment.app.DialogFragment
import org.dorbezo.ismcpro.presentation.error.ErrorFragment
import org.dorbezo.ismcpro.presentation.useraccess.ActionConfirmationDialogFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.QRReaderDialogFragment

class DialogClickListener(
    private val fragment: DialogFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                (fragment as ErrorFragment).viewModel.openSplashScreen()
            }
            // onConfirm runs before the dialog is dismissed, so the confirmation logic still sees
            // a live fragment.
            1 -> {
                (fragment as ActionConfirmationDialogFragment).onConfirm()
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                QRReaderDialogFragment.onCancelButtonClick(fragment as QRReaderDialogFragment, view)
            }
        }
    }
}
