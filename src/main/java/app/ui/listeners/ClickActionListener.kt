/*
 * Maps each click to one action chosen by type, casting target to the class that type implies. The
 * actions hide a search view, dismiss a group-state dialog, go back from the service screen, or
 * hand off to CamerasFragment's add-camera handler.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.search.SearchView
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import org.dorbezo.ismcpro.presentation.video.CamerasFragment

class ClickActionListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as SearchView).hide()
            1 -> (target as GroupStateDialogFragment).dismissAllowingStateLoss()
            2 -> {
                // A detached fragment or a non-AppCompat host gives null here, and the click then
                // does nothing.
                val activity = (target as ServiceFragment).activity as? AppCompatActivity
                activity?.onBackPressed()
            }
            else -> CamerasFragment.onAddCameraClick(target as CamerasFragment, view)
        }
    }
}
