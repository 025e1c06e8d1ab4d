/*
 * Ignores its boolean and shows a short lost-connection toast on every call, using the application
 * context for the toast.
 */
package app.callbacks

import android.widget.Toast
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity

class NoInternetToastHandler(private val activity: NoInternetActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        Toast.makeText(activity.applicationContext, activity.getString(R.string.features_internet_connection_lost), Toast.LENGTH_SHORT).show()
    }
}
