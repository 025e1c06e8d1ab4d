/*
 * Click listener that picks one of three flows by its action code, and each flow casts the host to
 * a different fragment type. Code 0 leaves locked mode on the panel group screen, sends an
 * arm-stay or arm-away command with the bypassed sensor indexes and hides the details views. Code
 * 1 opens the user access list unless the cached session says the panel cannot be reached. Any
 * other code hands a show-transfer-ownership-dialog action to the user access edit view model.
 */
package app.group.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.useraccess.callbacks.FragmentShowTransferOwnershipDialogAction
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.slider.SliderIntent
import org.dorbezo.ismcpro.presentation.useraccess.UserAccessListFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class SwitchingClickListener(
    private val action: Int,
    private val host: Fragment,
) : View.OnClickListener {
    override fun onClick(i: View) {
        when (action) {
            0 -> {
                (host as PanelStateGroupFragment).apply {
                    setLockedMode(false)
                    viewModel.run {
                        // Sensors without an index map to -1, so the array keeps one entry per
                        // bypassed sensor; for example, indexes 3, null and 7 give [3, -1, 7].
                        val indexArray =
                            bypassSensors
                                .map { it.index ?: -1 }
                                .toTypedArray()
                        // Other slider intents send no command, but the views below are still
                        // hidden.
                        when (sliderIntent) {
                            SliderIntent.ArmStay ->
                                processArmStayCommand(indexArray)
                            SliderIntent.Arm ->
                                processArmAway(indexArray)
                            else -> {}
                        }
                    }
                    binding.scrollView3.visibility = View.GONE
                    binding.clPanelGroupDetailsView.visibility = View.GONE
                }
            }
            1 -> {
                (host as PreferencesHolderFragment).apply {
                    if (!CachedSessionDataManager.unableToConnectToPanel)
                        openFragment(
                            UserAccessListFragment
                                .newInstance(
                                    viewModel
                                        .baseCompanyInfo
                                        .value,
                                    viewModel
                                        .monitoringCompanyInfo
                                        .value,
                                ),
                        )
                }
            }
            else -> {
                (host as UserAccessEditFragment).apply {
                    viewModel.processEditAction(
                        FragmentShowTransferOwnershipDialogAction(this),
                    )
                }
            }
        }
    }
}
