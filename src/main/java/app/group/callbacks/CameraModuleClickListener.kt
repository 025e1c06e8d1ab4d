/*
 * Opens a camera's video on click, but first checks that the cameras dynamic feature module is
 * installed. If the module name is among the split install manager's installed modules, the video
 * opens at once. Otherwise a dynamic feature dialog is committed for that module, and it carries
 * the same open action wrapped in an ActionWrapper.
 */
package app.group.callbacks

import android.view.View
import org.dorbezo.ismcpro.model.cameras.SecurityCamera
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment

class CameraModuleClickListener(
    private val fragment: PanelStateGroupFragment,
    private val camera: SecurityCamera,
) : View.OnClickListener {
    override fun onClick(it: View) {
        val openVideoAction = OpenVideoAction(fragment, camera)
        if (fragment.splitInstallManager.value.installedModules.contains(
                fragment.camerasModuleName.value,
            )
        ) {
            openVideoAction()
        } else {
            CommonStatesDialogFragment.commitWithAllowingStateLoss(
                DynamicFeatureDialogFragment.newInstance(
                    fragment
                        .camerasModuleName.value,
                    ActionWrapper(openVideoAction),
                ),
                fragment.activity?.supportFragmentManager,
            )
        }
    }
}
