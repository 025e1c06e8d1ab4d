/*
 * Plays a camera's live stream for as long as the screen is resumed. onCreateView keeps the screen
 * on and makes the toolbar the action bar. onViewCreated creates the SDK play window over
 * liveWindowContent and attaches playListener. onResume starts the stream and onPause stops it;
 * onDestroyView releases the window and clears the keep-screen-on flag. The playListener callbacks
 * update the loading indicator and the retry note, and tapping the note goes back through play().
 */
package org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.realtime.LCOpenSDK_PlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentMediaLiveBinding
import org.dorbezo.ismcpro.presentation.cameras.dahua.CameraPhotoDialogFragment
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

/**
 * Live view of a cloud camera. The arguments name the device (DEVICE_SERIAL), the sub-account
 * token (SUBACCOUNT_TOKEN), the device's play token (PLAY_TOKEN) and the channel (CHANNEL_ID); the
 * stream plays in the camera SDK's real-time window while the screen is resumed. A failed stream
 * shows a note that starts it again when tapped; the photo button opens the cloud snapshot.
 */
class MediaPlayOnlineFragment : Fragment(), AnalyzableScene {

    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.CameraDahua

    private var _binding: FragmentMediaLiveBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding
        get() = _binding!!

    /**
     * Set only from onViewCreated to onDestroyView, so every call on it goes through ?. and does
     * nothing outside that span.
     */
    private var playWindow: LCOpenSDK_PlayRealWindow? = null

    /**
     * Missing arguments give empty strings. A missing channel gives "0", and play() turns a
     * non-numeric channel into 0.
     */
    private val deviceSerial: String
        get() = arguments?.getString(DEVICE_SERIAL).orEmpty()
    private val subAccountToken: String
        get() = arguments?.getString(SUBACCOUNT_TOKEN).orEmpty()
    private val playToken: String
        get() = arguments?.getString(PLAY_TOKEN).orEmpty()
    private val channelId: String
        get() = arguments?.getString(CHANNEL_ID) ?: "0"

    /**
     * Views are touched only while a binding exists, so a callback that arrives after
     * onDestroyView changes nothing.
     */
    private val playListener = object : LCOpenSDK_PlayRealListener() {
        override fun onPlayBegin(index: Int, msg: String?) {
            _binding?.let {
                it.livePlayLoad.setStop()
                it.livePlayPressed.isVisible = false
            }
        }

        // A failure shows the retry note, and tapping it calls play() again through onViewClick.
        override fun onPlayFail(index: Int, msg: String?, errorCode: Int) {
            _binding?.let {
                it.livePlayLoad.setStop()
                it.livePlayPressed.isVisible = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as AppCompatActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // attachToRoot is false because the fragment attaches the returned root itself.
        _binding = FragmentMediaLiveBinding.inflate(inflater, container, false)
        binding.tbVideoStreaming.title = ""
        // Without this, onOptionsItemSelected would not receive the toolbar's home button.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.tbVideoStreaming)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.livePlayPressed.text = getString(R.string.features_video_tap_to_retry)
        binding.livePlayPressed.isVisible = false
        binding.livePlayPressed.setOnClickListener { onViewClick(this, it) }
        binding.btnTakePhoto.setOnClickListener { onViewClick(this, it) }
        // The listener is set here, before the first play() call in onResume, so the first
        // stream's callbacks are not missed.
        playWindow = LCOpenSDK_PlayRealWindow().also {
            it.initPlayWindow(requireContext(), binding.liveWindowContent, 0, false)
            it.setPlayRealListener(playListener)
        }
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
        // This runs on every resume, so returning to the screen always starts a new stream after
        // onPause stopped the last one.
        play()
    }

    override fun onPause() {
        super.onPause()
        playWindow?.stopRtspReal(false)
        // The indicator is stopped here because no listener callback may come for a stream stopped
        // by the screen.
        binding.livePlayLoad.setStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts as back; super still runs and its result is returned.
        if (item.itemId == android.R.id.home) {
            (requireActivity() as AppCompatActivity).onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // The window is released while the binding still exists, and then dropped so that later ?.
        // calls become no-ops.
        playWindow?.uninitPlayWindow()
        playWindow = null
        (requireActivity() as AppCompatActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
        // The binding is cleared last, so no view access after this point can succeed.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? AppCompatActivity)?.setSupportActionBar(null)
    }

    /**
     * The device serial doubles as the stream's decryption key, as for every device without its
     * own key; main stream (bateMode 0), the SDK picks the route, sound off.
     */
    private fun play() {
        // The note is hidden and the spinner started before the request; onPlayBegin or onPlayFail
        // stops the spinner.
        binding.livePlayPressed.isVisible = false
        binding.livePlayLoad.setStart(null)
        playWindow?.playRtspReal(
            LCOpenSDK_ParamReal(
                subAccountToken,
                deviceSerial,
                channelId.toIntOrNull() ?: 0,
                deviceSerial,
                playToken,
                0,
                true,
                false,
                0
            )
        )
    }

    /**
     * These are the argument keys read by the getters above.
     */
    companion object {
        const val DEVICE_SERIAL = "DEVICE_SERIAL"
        const val SUBACCOUNT_TOKEN = "SUBACCOUNT_TOKEN"
        const val PLAY_TOKEN = "PLAY_TOKEN"
        const val CHANNEL_ID = "CHANNEL_ID"

        /**
         * The photo button opens the cloud snapshot of this channel; the failure note plays the
         * stream again.
         */
        fun onViewClick(fragment: MediaPlayOnlineFragment, view: View) {
            // Clicks on any other view id do nothing.
            when (view.id) {
                R.id.btnTakePhoto -> CameraPhotoDialogFragment
                    .newInstance(fragment.deviceSerial, fragment.channelId)
                    .show(fragment.parentFragmentManager, null)

                // play() hides the note again before it retries.
                R.id.live_play_pressed -> fragment.play()
            }
        }
    }
}
