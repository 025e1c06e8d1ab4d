/*
 * On click, opens the link with an ACTION_VIEW intent through the fragment's activity. If the
 * fragment has no activity, the safe call starts nothing.
 */
package app.soltavo.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment

class LinkClickListener(private val link: String, private val fragment: SoltaVoCurrentFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(link)
        fragment.activity?.startActivity(i)
    }
}
