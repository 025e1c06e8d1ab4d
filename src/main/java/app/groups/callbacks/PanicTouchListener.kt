/*
 * Press-and-hold panic control that works only while connected to a panel. Pressing down shows the
 * SOS overlay and the panic background, hides the group mode switch and starts the SOS countdown.
 * Lifting the finger or cancelling the gesture undoes every step.
 */
package app.groups.callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class PanicTouchListener(private val fragment: MultiGroupControlFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // When not connected, no event is consumed, so the touch falls through to the view's
        // default handling.
        if (CachedSessionDataManager.isConnectedToPanel()) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The binding must be non-null while the view gets touches, or the !! throws.
                    val binding = fragment.binding!!
                    binding.clSos.isVisible = true
                    binding.viewBackgroundPanic.isVisible = true
                    binding.btnSwitchGroupMode.isVisible = false
                    fragment.toggleSosCountDown(true)
                    // Consuming the down event is what keeps the later up and cancel events of the
                    // gesture coming to this listener.
                    return true
                }
                // Cancel is handled like up, so the overlay and countdown also stop when the
                // gesture is taken away.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val binding = fragment.binding!!
                    binding.clSos.isVisible = false
                    binding.viewBackgroundPanic.isVisible = false
                    binding.btnSwitchGroupMode.isVisible = true
                    fragment.toggleSosCountDown(false)
                    return true
                }
            }
        }
        // Other actions, such as moves, are not consumed.
        return false
    }
}
