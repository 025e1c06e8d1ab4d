/*
 * Given a token, opens live playback for one camera: it builds an arguments bundle from the camera
 * and its matching repository entry, then swaps the new fragment into the activity's container.
 */
package app.group.callbacks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment.MediaPlayOnlineFragment

class OpenPlaybackAction(
    val camera: DahuaCamera,
    val fragment: PanelStateGroupFragment
) : (String) -> Unit {
    override fun invoke(token: String) {
        val mediaPlayOnlineFragment = MediaPlayOnlineFragment()
        val bundle = Bundle().apply {
            putString("DEVICE_SERIAL", camera.deviceSerial)
            putString("SUBACCOUNT_TOKEN", token)
            putString(
                "PLAY_TOKEN",
                DahuaCamerasRepository.cameras.firstOrNull {
                    it.deviceSerial.equals(
                        camera.deviceSerial,
                        true
                    )
                }?.playToken
            )
            putString(
                "CHANNEL_ID", DahuaCamerasRepository.cameras.firstOrNull {
                    it.deviceSerial.equals(camera.deviceSerial, true)
                }?.workingChannelId ?: "0"
            )
        }
        mediaPlayOnlineFragment.arguments = bundle
        (fragment.requireActivity() as AppCompatActivity).supportFragmentManager
            .beginTransaction().let {
                it.replace(
                    R.id.container, mediaPlayOnlineFragment
                ).addToBackStack(null)
            }.commit()
    }
}
