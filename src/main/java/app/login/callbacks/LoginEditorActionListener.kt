/*
 * Keyboard listener that starts login when the attached field reports Enter or the IME Done
 * action.
 */
package app.login.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Trigger login ViewModel on enter or editor action done
 */
internal class LoginEditorActionListener(private val activity: LoginActivity) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val activity = this.activity
        // The event is null for plain IME actions, so Enter only counts when a key event exists,
        // and the key's down or up action is not checked.
        val isEnterPressed = event?.let { it.keyCode == KeyEvent.KEYCODE_ENTER } ?: false
        val isEditorDoneAction = actionId == EditorInfo.IME_ACTION_DONE
        if (isEnterPressed || isEditorDoneAction) {
            activity.viewModel.login()
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false
    }
}
