/*
 * Plays one video stream full screen and keeps the host activity in step with the player. The
 * stream address comes from the fragment arguments under LINK_TAG. onCreateView hands it to an
 * EasyPlayerClient that draws into the texture view, and a PlayerResultReceiver routes outcomes
 * back to onSuccess or onError. The lifecycle callbacks share the stopped and paused flags, which
 * decide whether a resume restarts or continues playback and whether screen orientation is locked.
 * Orientation changes resize the video through setDimensions, and the keep-screen-on and
 * full-screen window flags are set on creation and cleared on teardown.
 */
package org.dorbezo.ismcpro.presentation.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentVideoStreamingBinding
import org.dorbezo.ismcpro.presentation.video.dialogs.ErrorDF
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.easydarwin.video.EasyPlayerClient

class VideoStreamingFragment : Fragment(),
    ResultReceiverCallBack<Bundle>,
    AnalyzableScene {

    /**
     * Identifies this screen for AnalyzableScene; onResume reports it each time the fragment
     * resumes.
     */
    override val sceneInfo: FirebaseAnalyticsSceneLaunch =
        FirebaseAnalyticsSceneLaunch.CameraRTSP

    companion object {
        private const val TAG = "StreamingVideoPlayer"
        /**
         * Passed to PlayerResultReceiver in onCreateView, together with this fragment as the
         * callback.
         */
        private const val RESULT_TIMEOUT = 3000L

        /**
         * Argument key under which callers supply the stream address; without it no player client
         * is created.
         */
        const val LINK_TAG = "LINK"
    }

    private var _binding: FragmentVideoStreamingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span _binding is null and
     * the !! throws.
     */
    private val binding
        get() = _binding!!

    /**
     * Null until a link is found and again after stopRendering, so every use goes through a safe
     * call.
     */
    private var easyPlayerClient: EasyPlayerClient? = null
    private lateinit var resultReceiver: PlayerResultReceiver

    /**
     * Lets the show/hide helpers change visibility only on a real transition, so repeated calls do
     * nothing.
     */
    private var statusViewsIsHidden = false
    private lateinit var link: String
    /**
     * Only onDestroy sets stopped and only onPause sets paused; onResume reads both to choose
     * between replaying and resuming.
     */
    private var stopped = false
    private var paused = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as AppCompatActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        _binding = FragmentVideoStreamingBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.tbVideoStreaming.title = ""
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.tbVideoStreaming)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)

        enableFullScreen()


        // The receiver must exist before the client, which takes it in its constructor.
        resultReceiver = PlayerResultReceiver(RESULT_TIMEOUT, this)

        // With no link argument no client is built, so the status views stay shown.
        this.fetchLink()?.let {
            link = it
            val client = EasyPlayerClient(requireContext(), binding.textureView, resultReceiver, null)
            easyPlayerClient = client
            client.play(it)
        }

        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (requireActivity() as AppCompatActivity).onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity() as AppCompatActivity).setSupportActionBar(null)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Portrait is forced while paused; onResume frees the orientation again.
        easyPlayerClient?.pause()
        (requireActivity() as AppCompatActivity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
        if (stopped || paused) {
            (requireActivity() as AppCompatActivity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        // stopped takes precedence over paused: a stopped client replays the saved link from the
        // start, a paused one only resumes, and both flags end up cleared.
        if (stopped) {
            easyPlayerClient?.play(link)
            stopped = false
            paused = false
        } else if (paused) {
            easyPlayerClient?.resume()
            paused = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDimensions(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as AppCompatActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Dropping the binding releases the view hierarchy; binding must not be read after this.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopped = true
        // The client is stopped and dropped here, not in onDestroyView, so playback survives view
        // teardown until the fragment itself is destroyed.
        stopRendering()
        disableFullScreen()
    }

    private fun stopRendering() {
        easyPlayerClient?.stop()
        easyPlayerClient = null
    }


    private fun hideStatusViewsShowVideo() {
        if (!statusViewsIsHidden) {
            binding.statusViewGroup.isVisible = false
            binding.tvStatus.isVisible = false
            statusViewsIsHidden = true
        }
    }

    private fun showStatusViewsHideVideo() {
        if (statusViewsIsHidden) {
            binding.statusViewGroup.isVisible = true
            binding.tvStatus.isVisible = true
            statusViewsIsHidden = false
        }
    }

    //set full screen
    private fun enableFullScreen() {
        toggleFullscreen(true)
    }

    //disable full screen
    private fun disableFullScreen() {
        toggleFullscreen(false)
    }

    /**
     * Reads the window attributes, sets or clears only the FLAG_FULLSCREEN bit (the inverted mask
     * keeps every other flag), and assigns the attributes back so the window applies the change.
     */
    private fun toggleFullscreen(fullscreen: Boolean) {
        val attrs = requireActivity().window.attributes
        if (fullscreen) {
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        } else {
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        requireActivity().window.attributes = attrs
    }

    /**
     * Called from onConfigurationChanged; keeps the texture view's ConstraintLayout sizing but
     * gives it a new aspect ratio and top anchor.
     */
    fun setDimensions(mConfiguration: Configuration) {
        val textureViewLayoutParams = binding.textureView.layoutParams

        val params = textureViewLayoutParams as ConstraintLayout.LayoutParams
        val clParentLayout: ConstraintLayout = binding.clParentLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(clParentLayout)

        when (mConfiguration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(
                    metrics
                )

                // Landscape matches the screen's own ratio, e.g. a 2340x1080 display gives
                // "2340:1080", and pins the video's top to the toolbar's top so the two overlap.
                params.dimensionRatio = metrics.widthPixels.toString() + ":" + metrics.heightPixels

                constraintSet.connect(
                    R.id.texture_view,
                    ConstraintSet.TOP,
                    R.id.tbVideoStreaming,
                    ConstraintSet.TOP,
                    0
                )
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(
                    metrics
                )

                // Portrait uses a fixed 4:3 box placed just below the toolbar; any other
                // orientation keeps the current ratio and constraints.
                params.dimensionRatio = "4:3"

                constraintSet.connect(
                    R.id.texture_view,
                    ConstraintSet.TOP,
                    R.id.tbVideoStreaming,
                    ConstraintSet.BOTTOM,
                    0
                )

            }
        }
        constraintSet.applyTo(clParentLayout)
        // Reassigning the edited params makes the new dimension ratio take effect.
        binding.textureView.layoutParams = params
    }

    /**
     * Reached through the result receiver once the stream is up; it frees the orientation, and the
     * view change goes through runOnUiThread because it touches views.
     */
    override fun onSuccess(data: Bundle?) {
        (requireActivity() as AppCompatActivity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        runOnUiThread {
            hideStatusViewsShowVideo()
        }
    }

    /**
     * Failure path from the receiver: the error dialog is built and shown on the UI thread.
     */
    override fun onError() {
        runOnUiThread {
            callFailDF()
        }
    }

    private fun fetchLink() = this.arguments?.getString(LINK_TAG)

    private fun callFailDF() {
        val title = getString(R.string.features_error_video_streaming)
        val description = getString(R.string.features_error_video_streaming_description)
        val buttonText = getString(R.string.base_close)
        val errorDialogFragment: DialogFragment =
            ErrorDF.of({}, title, description, buttonText)

        // The activity's manager is taken before onBackPressed leaves this screen, so the dialog
        // is shown on the activity rather than on this fragment.
        val fm = (requireActivity() as AppCompatActivity).supportFragmentManager

        (requireActivity() as AppCompatActivity).onBackPressed()
        errorDialogFragment.show(fm, null)
    }

}
