package app.soltavo.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment

/**
 * View.OnClickListener that opens a URL via Intent(ACTION_VIEW) and starts it as an activity.
 * Holds the link string plus the fragment whose `activity` we use.
 */
class OpenLinkClickListener(
    private val link: String,
    private val fragment: SoltaVoWithApplicationFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing starts when the fragment has no activity; if no app handles ACTION_VIEW for the
        // link, startActivity throws ActivityNotFoundException.
        fragment.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
