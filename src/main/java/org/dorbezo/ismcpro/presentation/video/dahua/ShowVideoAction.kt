/*
 * Opens the online playback fragment for one Dahua camera once an access token arrives. The play
 * token and channel come from the shared camera repository entry whose serial matches
 * case-insensitively.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import android.os.Bundle

import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment.MediaPlayOnlineFragment

class ShowVideoAction(
    private val camera: DahuaImouCamera,
    private val fragment: DahuaCameraEditFragment
) : (String) -> Unit {

    override fun invoke(accessToken: String) {
        val newFragment = MediaPlayOnlineFragment()
        val bundle = Bundle()
        bundle.putString("DEVICE_SERIAL", camera.deviceSerial)
        bundle.putString("SUBACCOUNT_TOKEN", accessToken)
        // Only the first match is used, and with no match the play token is stored as null.
        bundle.putString("PLAY_TOKEN", DahuaCamerasRepository.cameras.firstOrNull {
            it.deviceSerial.equals(camera.deviceSerial, true)
        }?.playToken)
        // Falls back to "0" when no entry matches or its workingChannelId is null, so serial "abc"
        // still takes the channel of entry "ABC".
        bundle.putString("CHANNEL_ID",
            DahuaCamerasRepository.cameras.firstOrNull {
                it.deviceSerial.equals(camera.deviceSerial, true)
            }?.workingChannelId
                ?: "0"
        )
        newFragment.arguments = bundle
        fragment.openFragment(newFragment)
    }
}
