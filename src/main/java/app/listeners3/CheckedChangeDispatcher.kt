/*
 * Routes a CompoundButton checked change by kind: it either relays it to both listener slots of
 * the host Chip or pushes the new state into the password-change activity's view model. The host
 * is cast on every call, so a kind that does not match the host type throws ClassCastException.
 */
package app.listeners3

import android.view.KeyEvent
import android.widget.CompoundButton

import com.google.android.material.chip.Chip

import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

// kind 0 forwards a Chip's checked change to its listeners; any other kind stores the keep-password choice.
class CheckedChangeDispatcher(val host: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip = host as Chip
                // The internal listener runs first and receives the chip itself; the public
                // listener runs second and receives the original buttonView.
                chip.onCheckedChangeListenerInternal?.onCheckedChanged(chip, isChecked)
                chip.onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
            else -> (host as ChangeUserPasswordActivity).viewModel.setKeepPassword(isChecked)
        }
    }
}
