package app.velrelin

import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel

class DynamicLinkFailureListener(
    private val viewModel: ChangeUserPasswordViewModel,
    private val intent: Intent?
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The exception is only logged and never rethrown.
        Log.w("DYNAMIC_LINK_TAG", "getDynamicLink:onFailure", exception)
        // Fall back to the intent's own data when the dynamic link can't be resolved
        val uri = intent?.data
        if (uri != null) {
            viewModel.handleDeepLink(uri)
        } else {
            // With no intent or no data, the user state is loaded instead.
            viewModel.loadUserState()
        }
    }
}
