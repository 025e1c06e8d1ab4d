/*
 * Lists the user's cameras in two RecyclerViews: RTSP cameras from UproxCamerasRepository, and
 * Dahua/Imou cameras taken from DahuaCamerasRepository and paired with their position in the Uprox
 * list. onViewCreated builds both adapters from current repository snapshots and subscribes to
 * both repositories' update streams; each event on those streams replaces adapter data and
 * re-evaluates which sections are visible. onResume asks both repositories to refresh. Every
 * camera action, including adding, first checks that the cameras dynamic feature module is
 * installed and opens an install dialog otherwise. Subscriptions and refresh requests share one
 * CompositeDisposable, which is cleared with the view and disposed with the fragment.
 */
package org.dorbezo.ismcpro.presentation.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.databinding.FragmentCamerasBinding
import org.dorbezo.ismcpro.model.cameras.RTSPCamera
import org.dorbezo.ismcpro.model.dahua.DahuaDeviceStatus
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment
import org.dorbezo.ismcpro.presentation.video.dahua.DahuaCameraAddFragment
import org.dorbezo.ismcpro.presentation.video.dahua.DahuaCameraEditFragment
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.fragment.MediaPlayOnlineFragment
import org.dorbezo.ismcpro.presentation.video.dialogs.CameraAdditionDialogFragment
import org.dorbezo.ismcpro.presentation.video.rtsp.RtspCameraEditFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class CamerasFragment : Fragment() {
    private lateinit var fabAddCamera: ImageView
    private lateinit var cvEmptyCameras: CardView
    private lateinit var recyclerViewRTSP: RecyclerView
    private lateinit var recyclerViewDahua: RecyclerView
    private lateinit var preferences: Preferences
    /**
     * Lazy because getString needs an attached context; the value is resolved on first use in the
     * module check or install request, which happens only after the view exists.
     */
    private val moduleCameras: String by lazy { getString(R.string.module_cameras_libs) }
    private lateinit var dynamicModuleManager: SplitInstallManager
    private var _binding: FragmentCamerasBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Shared by the update subscriptions and the repository refresh requests, so clearing it
     * cancels both kinds of work at once.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created here rather than in a field initializer because it needs a context;
        // isCamerasModuleInstalled relies on this having run.
        dynamicModuleManager = SplitInstallManagerFactory.create(requireContext())
        _binding = FragmentCamerasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // dispose makes the container reject later additions, so it is done only when the fragment
        // instance itself ends.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear cancels view-bound work but keeps the container usable, so a recreated view can
        // subscribe again in onViewCreated.
        compositeDisposable.clear()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from add, edit or playback screens pushed
        // onto the back stack, so edits are fetched again.
        updateDahuaCamerasList()
        updateUproxCamerasList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SetupViews
        cvEmptyCameras = view.findViewById<CardView>(R.id.cvEmptyCameras)!!

        // RTSP
        recyclerViewRTSP = view.findViewById<RecyclerView>(R.id.rvCamerasRTSP)!!
        recyclerViewRTSP.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        val dividerDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.rv_delimeter, null)!!
        recyclerViewRTSP.addItemDecoration(ItemDecoration(dividerDrawable))
        // The adapter starts from the current snapshot; the index handed to the settings listener
        // is the Uprox list position, which the edit screens receive.
        recyclerViewRTSP.adapter =
            BrandCamerasAdapter<RTSPCamera>(
                camerasList = getRtspCameras(),
                onItemClickListener = { _, camera ->
                    checkModuleAndProcessCameraAction {
                        showCameraActionRtsp(camera)
                    }
                },
                onSettingsClickListener = { index, camera ->
                    checkModuleAndProcessCameraAction {
                        editRtspCameraAction(index, camera)
                    }
                }
            )

        // Dahua
        recyclerViewDahua = view.findViewById<RecyclerView>(R.id.rvCamerasDahua)!!
        recyclerViewDahua.layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        recyclerViewDahua.addItemDecoration(
            ItemDecoration(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rv_delimeter,
                    null
                )!!
            )
        )
        // Dahua entries carry the index computed in getDahuaCameras, which may be the marker value
        // rather than a real position.
        recyclerViewDahua.adapter =
            BrandCamerasAdapter<DahuaImouCamera>(
                camerasList = getDahuaCameras(),
                onItemClickListener = { _, camera ->
                    checkModuleAndProcessCameraAction {
                        showCameraActionDahua(camera)
                    }
                },
                onSettingsClickListener = { index, camera ->
                    checkModuleAndProcessCameraAction {
                        editDahuaCameraAction(index, camera)
                    }
                }
            )

        // Applied once with the initial data so the section visibility is right before any update
        // event arrives.
        setDynamicUi()
        fabAddCamera = view.findViewById<ImageView>(R.id.fabAddCamera)!!
        fabAddCamera.setOnClickListener { onAddCameraClick(this, it) }

        // Subscriptions
        subscribeForDahuaUpdates()
        // Subscribed only after both adapters are assigned, because the onNext handlers cast the
        // existing adapters.
        subscribeForUproxCamerasUpdates()
    }

    /**
     * With a failed Dahua fetch and no local cameras, each Uprox Dahua entry becomes an offline
     * placeholder named by its serial, keeping its Uprox index. Otherwise each local camera is
     * paired with the index of the first Uprox entry whose serial matches exactly, e.g. local
     * "ABC" with Uprox (3, "ABC") gives (3, camera), and no match gives the marker index.
     */
    private fun getDahuaCameras(): List<Pair<Int, DahuaImouCamera>> {
        val result = if (
            DahuaCamerasRepository.isError && DahuaCamerasRepository.cameras.isEmpty()
        ) {
            val uproxDahuaCameras = UproxCamerasRepository.getDahuaCameras()
            uproxDahuaCameras.map {
                val cameraSerial = it.second.deviceSerial
                val defaultCamera = DahuaImouCamera(
                    deviceSerial = it.second.deviceSerial,
                    status = DahuaDeviceStatus.Offline.value,
                    name = cameraSerial
                )
                Pair(it.first, defaultCamera)
            }
        } else {
            DahuaCamerasRepository.cameras.map { localCamera ->
                val uproxDahuaCameras = UproxCamerasRepository.getDahuaCameras()
                // The serial comparison here is case-sensitive, while the lookups in
                // showCameraActionDahua ignore case.
                val index = uproxDahuaCameras.firstOrNull { cloudCameraPair ->
                    localCamera.deviceSerial == cloudCameraPair.second.deviceSerial
                }?.first
                if (index == null) {
                    // marker index for a camera missing from the Uprox list
                    Pair(-7352, localCamera)
                } else {
                    Pair(index, localCamera)
                }
            }
        }
        return result
    }

    private fun getRtspCameras(): List<Pair<Int, RTSPCamera>> =
        UproxCamerasRepository.getRtspCameras()

    private fun updateDahuaCamerasList() {
        // The context is passed even when null; onComplete does nothing, so the list is redrawn
        // only through the updates stream.
        DahuaCamerasRepository.requestCamerasList(
            context = context,
            compositeDisposable = compositeDisposable,
            onComplete = {}
        )
    }

    private fun updateUproxCamerasList() {
        // Skipped entirely when the fragment is detached and has no context.
        context?.let {
            UproxCamerasRepository.requestCamerasList(
                context = it,
                compositeDisposable = compositeDisposable,
                onComplete = {}
            )
        }
    }

    /**
     * When the module is missing the action is dropped rather than queued, so the user must repeat
     * it after installing.
     */
    private fun checkModuleAndProcessCameraAction(onSuccess: () -> Unit) {
        if (isCamerasModuleInstalled()) {
            onSuccess.invoke()
        } else {
            requestCamerasModuleInstall()
        }
    }

    /**
     * Each option label is also the key of its callback, so a label and its key must be changed
     * together.
     */
    private fun addCameraAction() {
        CameraAdditionDialogFragment.of(
            options = listOf(
                "RTSP",
                "Dahua",
            ),
            callbacks = hashMapOf(
                Pair("RTSP") { addRTSPCameraAction() },
                Pair("Dahua") { addDahuaCameraAction() }
            )
        )
            .show(requireActivity().supportFragmentManager, null)
    }

    private fun addRTSPCameraAction() {
        replaceCurrentFragmentWith(RtspCameraEditFragment.newInstanceCreation())
    }

    private fun addDahuaCameraAction() {
        // After a camera is added, the callback goes straight to live playback for it.
        replaceCurrentFragmentWith(DahuaCameraAddFragment.of { camera ->
            showCameraActionDahua(camera)
        })
    }

    private fun showCameraActionRtsp(camera: RTSPCamera) {
        val fragment = VideoStreamingFragment()
        val args = Bundle()
        // The streaming screen reads the stream address from the "LINK" argument.
        args.putString("LINK", camera.link)
        fragment.arguments = args
        openFragment(fragment)
    }

    private fun showCameraActionDahua(camera: DahuaImouCamera) {
        // The success callback receives the sub-account token as it; the play token and channel
        // are then looked up in the local Dahua list by serial, ignoring case.
        DahuaAuthManager.getSubAccountToken(
            {
                // onSuccess
                val fragment = MediaPlayOnlineFragment()
                val args = Bundle()
                args.putString("DEVICE_SERIAL", camera.deviceSerial)
                args.putString("SUBACCOUNT_TOKEN", it)
                args.putString(
                    "PLAY_TOKEN",
                    DahuaCamerasRepository.cameras.firstOrNull { localCam ->
                        localCam.deviceSerial.equals(camera.deviceSerial, ignoreCase = true)
                    }?.playToken
                )
                // If no local camera matches, the play token stays null and the channel falls back
                // to "0".
                args.putString(
                    "CHANNEL_ID",
                    DahuaCamerasRepository.cameras.firstOrNull { localCam ->
                        localCam.deviceSerial.equals(camera.deviceSerial, ignoreCase = true)
                    }?.workingChannelId ?: "0"
                )
                fragment.arguments = args
                openFragment(fragment)
            },
            {
                // onError
                Log.e("CamerasFragment", "Sub-account token request failed")
                // The error callback is marshalled to the UI thread, and the null-safe activity
                // and context skip the toast if the fragment has been detached meanwhile.
                activity?.runOnUiThread {
                    context?.let { ctx ->
                        Toast.makeText(ctx, R.string.features_info_operation_failed, Toast.LENGTH_LONG).show()
                    }
                }
            }
        )
    }

    private fun editDahuaCameraAction(index: Int, camera: DahuaImouCamera) {
        replaceCurrentFragmentWith(DahuaCameraEditFragment.newInstance(index, camera))
    }

    private fun editRtspCameraAction(index: Int, camera: RTSPCamera) {
        replaceCurrentFragmentWith(RtspCameraEditFragment.newInstanceEdit(index, camera))
    }

    private fun openFragment(fragment: Fragment) {
        // Uses commitAllowingStateLoss because it can run from the asynchronous token callback
        // after state is saved; such a transaction may be lost on restore instead of throwing.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    private fun isCamerasModuleInstalled(): Boolean =
        dynamicModuleManager.installedModules.contains(moduleCameras)

    private fun fetchUserIdAndPanelId(): Pair<String, Long> {
        val userId = Preferences(requireActivity().applicationContext).login
        // Throws a NullPointerException when no panel is selected.
        val panelId = PanelsRepository.selectedPanel?.serialNumberLong!!
        return Pair(userId, panelId)
    }

    private fun subscribeForDahuaUpdates() {
        // The event value is ignored; the Dahua list is rebuilt from both repositories on every
        // emission.
        val disposable = DahuaCamerasRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val adapter: BrandCamerasAdapter<DahuaImouCamera> =
                        (recyclerViewDahua.adapter as BrandCamerasAdapter<DahuaImouCamera>)
                    adapter.updateData(getDahuaCameras())
                    setDynamicUi()
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun subscribeForUproxCamerasUpdates() {
        // A Uprox update refreshes the Dahua list too, since Dahua indexes come from the Uprox
        // list.
        val disposable = UproxCamerasRepository.updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val adapterRtsp: BrandCamerasAdapter<RTSPCamera> =
                        (recyclerViewRTSP.adapter as BrandCamerasAdapter<RTSPCamera>)
                    val adapterDahua: BrandCamerasAdapter<DahuaImouCamera> =
                        (recyclerViewDahua.adapter as BrandCamerasAdapter<DahuaImouCamera>)
                    adapterRtsp.updateData(getRtspCameras())
                    adapterDahua.updateData(getDahuaCameras())
                    setDynamicUi()
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Recomputes both lists on each call instead of reading adapter contents; getDahuaCameras can
     * run twice, each time re-reading both repositories.
     */
    private fun setDynamicUi() {
        if (getRtspCameras().isEmpty()) {
            // view is null-safe so a late call after the view is gone does nothing.
            view?.findViewById<ConstraintLayout>(R.id.clCamerasRTSP)?.visibility =
                View.GONE
        } else {
            view?.findViewById<ConstraintLayout>(R.id.clCamerasRTSP)?.visibility =
                View.VISIBLE
        }

        if (getDahuaCameras().isEmpty()) {
            view?.findViewById<ConstraintLayout>(R.id.clCamerasDahua)?.visibility =
                View.GONE
        } else {
            view?.findViewById<ConstraintLayout>(R.id.clCamerasDahua)?.visibility =
                View.VISIBLE
        }

        // The empty-state card appears only when both lists are empty.
        if (getRtspCameras().isNotEmpty() || getDahuaCameras().isNotEmpty()) {
            cvEmptyCameras.visibility = View.GONE
        } else {
            cvEmptyCameras.visibility = View.VISIBLE
        }
    }

    private fun requestCamerasModuleInstall() {
        // A successful install refreshes only the Dahua list, and the original action is not
        // replayed.
        val fragment = DynamicFeatureDialogFragment.newInstance(
            moduleCameras,
            actionOnSuccess = {
                updateDahuaCamerasList()
            }
        )
        CommonStatesDialogFragment.commitWithAllowingStateLoss(fragment, activity?.supportFragmentManager)
    }

    private fun replaceCurrentFragmentWith(fragment: Fragment) {
        // Plain commit throws IllegalStateException if the activity state is already saved; these
        // calls come from user clicks, when the state is not yet saved.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            addToBackStack(null)
        }.commit()
    }

    private fun toastAndLog(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        Log.i("Dynamic features", text)
    }

    companion object {
        private var loaded = false
        const val VIDEO_FRAGMENT_TAG = "VIDEO_FRAGMENT"

        /**
         * The add button: the type picker opens once the cameras module is installed.
         */
        fun onAddCameraClick(fragment: CamerasFragment, view: View?) {
            // Takes the fragment explicitly because the companion has no instance; the type picker
            // opens only once the module check passes.
            fragment.checkModuleAndProcessCameraAction {
                fragment.addCameraAction()
            }
        }
    }
}
