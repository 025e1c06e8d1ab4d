/*
 * Builds a themed alert dialog that explains the autostart permission, with a try-now button
 * wrapping the supplied positiveAction in a ConfirmDialogClickListener and a skip button using a
 * NegativeButtonListener.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import app.soltavo.handlers.ConfirmDialogClickListener
import dialogs.NegativeButtonListener
import org.dorbezo.ismcpro.R

class AutostartPermissionDialogFragment(
    val positiveAction: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog needs a host activity for its context, so building it while detached throws
        // IllegalStateException.
        return activity?.let {
            val builder = AlertDialog.Builder(ContextThemeWrapper(it, R.style.MainTheme_ModalWindowTheme))
            builder.setMessage(R.string.features_geofence_autostart_permission_description)
                .setPositiveButton(
                    R.string.features_geofence_new_try_now,
                    ConfirmDialogClickListener(positiveAction, 0)
                )
                .setNegativeButton(
                    R.string.features_geofence_new_skip,
                    NegativeButtonListener()
                )
            // The window only exists once create() has run, so the dark background is set on the
            // built dialog.
            builder.create()
                .apply { window?.setBackgroundDrawableResource(R.color.bg_dark_color) }
        } ?: throw IllegalStateException("Activity cannot be null")
    }

}
