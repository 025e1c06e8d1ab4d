/*
 * Handles the end of a remote config fetch: logs whether it succeeded, then runs the caller's
 * action only if the activity's remote config review flag is true.
 */
package app.callbacks

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.dorbezo.ismcpro.model.RemoteConfigKeys
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class ConfigFetchListener(private val activity: MainActivity, private val actionOnAllowed: () -> Unit):
        OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) Log.i("RemoteConfig", "Remote config fetch successful")
        else Log.i("RemoteConfig", "Remote config fetch failed")
        // The flag is read whether or not the fetch succeeded. When it is false, the code logs the
        // refusal and skips the action.
        if (activity.remoteConfig.getBoolean(RemoteConfigKeys.PlayMarketReview.ReviewAllowed.value)) actionOnAllowed()
        else Log.i("Review", "Review requests forbidden")
    }
}
