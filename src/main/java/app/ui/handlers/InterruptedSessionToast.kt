/*
 * Shows a long toast reading "Interrupted session" whatever Boolean it gets. requireContext throws
 * IllegalStateException if the fragment has no context.
 */
package app.ui.handlers

import android.widget.Toast
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class InterruptedSessionToast(
    private val fragment: SingleGroupControlFragment
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val context = fragment.requireContext()
        Toast.makeText(context, "Interrupted session", Toast.LENGTH_LONG).show()
    }

}
