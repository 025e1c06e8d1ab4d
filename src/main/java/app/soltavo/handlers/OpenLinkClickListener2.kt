/*
 * On click, starts a view intent for the stored link from the fragment's activity. A detached
 * fragment has no activity, so nothing starts.
 */
package app.soltavo.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment

class OpenLinkClickListener2(
    val link: String,
    val fragment: SoltaVoRefuseApplicationFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        fragment.activity?.startActivity(intent)
    }
}
