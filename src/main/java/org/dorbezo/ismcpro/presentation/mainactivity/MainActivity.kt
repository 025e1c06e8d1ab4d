/*
 * Hosts the app's main screen. A five-tab bottom TabLayout swaps fragments into the main
 * container, while overlays open in a second frame. onCreate connects the Rx streams for
 * connectivity, reconnects, appearance changes and review triggers to one CompositeDisposable,
 * which onDestroy clears, and starts the Play in-app update check. onStart registers the
 * back-stack listener, the preference listener and the location service binding, and onStop undoes
 * each of them. All connectivity hints share one CountDownTimer slot, so a newer hint cancels the
 * one still pending.
 */
package org.dorbezo.ismcpro.presentation.mainactivity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import android.view.View
import app.callbacks.ConfigFetchListener
import app.callbacks.ConnectingHintHandler
import app.callbacks.GeofenceAdvertHandler
import app.callbacks.TabResetHandler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import kotlin.LazyThreadSafetyMode

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.websocket.WebSocketMessageHandler
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.databinding.MainActivityBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.protection.PinVariant
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.ForegroundLocationService
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.GeofenceManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceAdvertFragment
import org.dorbezo.ismcpro.presentation.video.CamerasFragment
import org.dorbezo.ismcpro.presentation.video.IPermissionListener
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.LocaleHelper
import org.dorbezo.ismcpro.utils.MainAppearanceHelper
import org.dorbezo.ismcpro.utils.PasswordCrypt
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

/**
 * Plays three roles: it forwards permission results to whichever listener is stored in
 * permissionCallback, it reacts to changes of the location-tracking preference, and it reports the
 * RateApp scene for analytics.
 */
class MainActivity : PanelSessionActivity(), IPermissionListener,
    SharedPreferences.OnSharedPreferenceChangeListener, AnalyzableScene {

    /**
     * LazyThreadSafetyMode.NONE suits this value because it is first read on the main thread by
     * setContentView in onCreate; the nested countdown timers and the handlers reach the views
     * through this property.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { MainActivityBinding.inflate(layoutInflater) }
    /**
     * Its defaults are loaded from XML in onCreate, and a fetch happens only when the review
     * notifier emits.
     */
    internal val remoteConfig = Firebase.remoteConfig
    /**
     * Every subscription made in onCreate is added here, and onDestroy clears them all together.
     */
    private val disposables = CompositeDisposable()
    private lateinit var viewModel: MainActivityViewModel

    /**
     * The tab fragments for positions 1 to 4 are created once and reused on every tab switch,
     * while tab 0 gets a new fragment on each openTabFragment call.
     */
    private val preferencesHolderFragment by lazy { PreferencesHolderFragment() }
    private val automationFragment by lazy { AutomationFragment() }
    private val camerasFragment by lazy { CamerasFragment() }
    private val historyFragment by lazy { HistoryFragment() }

    /**
     * Holds the single pending hint countdown, so starting any new hint cancels the previous one
     * first.
     */
    private var hintTimer: CountDownTimer? = null
    /**
     * Kept so that onStop can remove exactly the listener instance that onStart added.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = FirebaseAnalyticsSceneLaunch.RateApp

    /**
     * Starts as a no-op that a fragment can replace. onRequestPermissionsResult calls it for every
     * request code before the activity's own handling.
     */
    override var permissionCallback: (Int, Array<String>, IntArray) -> Unit = { _, _, _ -> }

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Replaced in both onCreate and onResume; checkForUpdate and requestImmediateUpdate always act
     * on the latest task.
     */
    private lateinit var appUpdateInfoTask: Task<AppUpdateInfo>
    private var reviewManager: ReviewManager? = null
    /**
     * Set only by requestImmediateUpdate. isImmediateUpdateStalled needs it to be true, so
     * onResume restarts only an immediate flow this activity has begun.
     */
    private var immediateUpdateInProgress = false

    private var locationService: ForegroundLocationService? = null
    /**
     * Becomes true only after onServiceConnected runs, so onStop unbinds only a connection that
     * was actually made.
     */
    private var serviceBound = false
    private val foregroundOnlyServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast expects the in-process LocalBinder returned by the
            // ForegroundLocationService bound in onStart.
            val binder = service as ForegroundLocationService.LocalBinder
            locationService = binder.service
            serviceBound = true
            // Applies the current tracking preference as soon as the service becomes available.
            updateLocationSubscription()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Once this is null, updateLocationSubscription logs "Service Not Bound" instead of
            // calling into the service.
            locationService = null
            serviceBound = false
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Makes code and resources from installed feature splits available to this activity; it
        // must run after super has attached the context.
        SplitCompat.installActivity(this)
    }

    /**
     * Maps a tab position to a fragment and a tag; any position other than 0 to 3 falls to
     * history, so 4 and -1 both open HistoryFragment. The replace is not added to the back stack,
     * so tab switches never count toward backStackEntryCount.
     */
    internal fun openTabFragment(position: Int) {
        val (fragment: Fragment, tag) = when (position) {
            0 -> {
                // Chooses the single-group or multi-group home screen from the stored appearance
                // preference and passes the activity's intent, so the extras copied in by
                // onNewIntent reach the new fragment.
                val fragment =
                    if (Preferences(applicationContext).singleAppearance) SingleGroupControlFragment.newInstance(
                        intent
                    )
                    else MultiGroupControlFragment.newInstance(intent)
                fragment to "mainFragmentTag"
            }
            1 -> preferencesHolderFragment to "PREFERENCES_HOLDER"
            2 -> automationFragment to "AUTOMATION_FRAGMENT"
            3 -> camerasFragment to "VIDEO_FRAGMENT"
            else -> historyFragment to "HISTORY_FRAGMENT"
        }

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction
            .replace(R.id.container, fragment, tag)
            .commit()
    }

    /**
     * Back first pops any overlay on the back stack. On the home tab it leaves through the default
     * handling, and on any other tab it returns to tab 0.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (binding.tlMainActivity.selectedTabPosition == 0) {
            try {
                // An IllegalStateException from the default back handling is sent to Crashlytics
                // instead of crashing the app.
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            binding.tlMainActivity.getTabAt(0)?.select()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        viewModel.savePhoneToken()

        // Initializes the process-wide user once from the stored login and the password passed
        // through PasswordCrypt.encryptPassword; later activity creations skip this.
        if (!AuthorizedUser.isInitializedUser()) {
            val preferences = Preferences(applicationContext)
            AuthorizedUser.init(
                preferences.login,
                PasswordCrypt.encryptPassword(preferences.password)
            )
        }

        val resources = applicationContext.resources
        // The locale and server are set before any tab fragment is opened, so the first screen
        // already uses them.
        LocaleHelper.setLocale(resources)
        val serverType = Preferences(applicationContext).serverType
        ServerInfo.switchServer(applicationContext, serverType)

        // Bottom tabs
        with(binding.tlMainActivity) {
            // Creates tabs 0 to 4 to match the positions handled by openTabFragment.
            for (i in 0..4) {
                addTab(newTab())
            }
            getTabAt(0)?.setIcon(R.drawable.ic_home_selector)
            getTabAt(1)?.setIcon(R.drawable.ic_profile_selector)
            getTabAt(2)?.setIcon(R.drawable.ic_automation_selector)
            getTabAt(3)?.setIcon(R.drawable.ic_video_selector)
            getTabAt(4)?.setIcon(R.drawable.ic_history_selector)

            // The listener is attached after the tabs are added, so the automatic selection of the
            // first added tab opens nothing; the explicit openTabFragment(0) below does that.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    openTabFragment(tab?.position ?: 0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                // Reselecting the current tab reloads it only when the container holds no child
                // view.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (binding.container.childCount == 0) {
                        openTabFragment(tab?.position ?: 0)
                    }
                }
            })
        }

        // Propose a user to set PIN
        if (Preferences(applicationContext).isProposePin) {
            // The flag is cleared before the dialog is shown, so the PIN proposal appears at most
            // once however it is dismissed.
            Preferences(applicationContext).setProposePinOff()
            val fragment = PinProposeDialogFragment.newInstance { openInitialPinDialog() }
            CommonStatesDialogFragment.commitWithAllowingStateLoss(fragment, supportFragmentManager)
        }

        // While no appearance choice is saved, the chooser opens in flMainExtra. Otherwise the
        // first panel list received from the server is handed once, through take(1), to
        // GeofenceAdvertHandler.
        val showFragmentToggleAppearance =
            Preferences(applicationContext).isSavedSingleAppearance.not()

        if (showFragmentToggleAppearance) {
            ChangeMainScreenAppearanceFragment().also {
                FragmentManagementHelper.openFragment(it, supportFragmentManager, R.id.flMainExtra)
            }
        } else {
            PanelsRepository.receivedPanelListFromServerSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribeBy(onNext = GeofenceAdvertHandler(this))
                .let(disposables::add)
        }

        openTabFragment(0)

        MainAppearanceHelper.updateSubscription.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = TabResetHandler(this))
            .let(disposables::add)

        // A connect starts the hide countdown and a disconnect starts the no-connection countdown.
        // Each one replaces the pending timer, so after rapid flapping within 2500 ms only the
        // last state appears.
        Connectivity.connectivity.connectSubscription.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { isConnected ->
                if (isConnected) countdownForHideConnectivityHint() else countdownForShowNoConnectionHint()
            })
            .let(disposables::add)
        StatesRepository.reconnectUpdates.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ConnectingHintHandler(this))
            .let(disposables::add)

        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // An available update with priority 4 or more, where an immediate update is allowed,
        // starts the immediate flow. Anything else goes to checkForUpdate; for example, priority 3
        // with a staleness of 5 days gets the flexible flow.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.updatePriority() >= UPDATE_PRIORITY_THRESHOLD_HIGH
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    requestImmediateUpdate()
                } else {
                    checkForUpdate(appUpdateInfo)
                }
            }
        }

        reviewManager = ReviewManagerFactory.create(this)

        // Each notifier event fetches the remote config and requests a review only if the fetched
        // config allows it.
        WebSocketMessageHandler.appReviewNotifier.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { askServerForReviewRequestPermission { requestReview() } })
            .let(disposables::add)

        // Empty settings keep the library defaults; the XML defaults apply until a fetch is
        // activated.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings { })
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Asks for notification permission only on API 33 and later, and only while the preference
        // flag allows it. The flag is cleared before the request, so the prompt is not repeated on
        // later launches whatever the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Preferences(this).canRequestNotificationPermission()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Preferences(this).setCanRequestNotificationPermission(false)
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST_CODE
                )
            }
        }
        // Records the launch and loads the cached camera and authorization data at the end of
        // setup.
        viewModel.registerAppLaunch()
        DahuaAuthManager.initFromCache(this)
        UproxCamerasRepository.initFromCache(this)
        DahuaCamerasRepository.initFromCache(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every Rx subscription made in onCreate, so none of them keeps delivering to
        // this destroyed activity.
        disposables.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity's own intent is not replaced by the new one, so the panel and group extras
        // are copied into it (null when absent). Tab 0 is then rebuilt so the new home fragment
        // reads them. The tab bar selection is not changed here.
        val panelToOpenSerial = intent?.getStringExtra(PANEL_TO_OPEN_SERIAL)
        val groupToOpenIndex = intent?.getStringExtra(GROUP_TO_OPEN_INDEX)
        this.intent?.putExtra(PANEL_TO_OPEN_SERIAL, panelToOpenSerial)
        this.intent?.putExtra(GROUP_TO_OPEN_INDEX, groupToOpenIndex)
        openTabFragment(0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Delegated first, for every request code, so a fragment's permission requests are still
        // answered.
        permissionCallback(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 34 matches the request sent by updateLocationSubscription. Empty results mean
            // the request was cancelled, a grant of the first permission starts location updates,
            // and a denial does nothing.
            34 -> when {
                grantResults.isEmpty() -> {
                    // If user interaction was interrupted, the permissions request is cancelled and you
                    // receive empty arrays.
                    Log.d("Geofence", "User interaction was cancelled.")
                }

                grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    // Permission was granted.
                    locationService?.subscribeToLocationUpdates()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The task is refreshed on every resume. A downloaded flexible update prompts for install,
        // and an immediate flow this activity started that is still in progress is shown again.
        appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            } else if (isImmediateUpdateStalled(appUpdateInfo)) {
                requestImmediateUpdate()
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the tracking key triggers a refresh; every other preference change is ignored.
        if (key == Preferences(this).currentUserLocationTrackingActiveKey) {
            Log.i(
                "Geofence",
                "Precise location tracking preferences changed to ${Preferences(this).isActiveLocationTrackingEnabled}"
            )
            updateLocationSubscription()
        }
    }

    override fun onStart() {
        super.onStart()
        // The tab bar stays hidden while any overlay is on the back stack; the listener shows it
        // again and selects home once the stack empties.
        binding.tlMainActivity.isGone = supportFragmentManager.backStackEntryCount > 0
        backStackListener = FragmentManager.OnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                binding.tlMainActivity.isGone = false
                binding.tlMainActivity.getTabAt(0)?.select()
            }
        }.also(supportFragmentManager::addOnBackStackChangedListener)

        // If tab 0 is already selected, TabLayout reports a reselect, so the fragment is reopened
        // only when the container is empty.
        if (supportFragmentManager.backStackEntryCount == 0) {
            binding.tlMainActivity.getTabAt(0)?.select()
        }

        Preferences(this).registerOnSharedPreferenceChangeListener(this)

        val serviceIntent = Intent(this, ForegroundLocationService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; serviceBound and locationService are set
        // only when the connection callback arrives.
        bindService(serviceIntent, foregroundOnlyServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()

        // Resets the BlockedGroupManager flag on every stop.
        BlockedGroupManager.isTimerPassedForBalance = false
        backStackListener?.let(supportFragmentManager::removeOnBackStackChangedListener)
        backStackListener = null

        if (serviceBound) {
            unbindService(foregroundOnlyServiceConnection)
            serviceBound = false
        }

        Preferences(this).unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Called after the service connects and when the tracking preference changes. When tracking is
     * on, it subscribes if permission is granted, or requests permission with code 34, whose
     * answer arrives in onRequestPermissionsResult. When tracking is off, it unsubscribes.
     */
    private fun updateLocationSubscription() {
        if (Preferences(this).isActiveLocationTrackingEnabled) {
            // Send location updates, if the user allows that action and the app has permission.
            val foreground =
                GeofenceManager.permissionsGranted(this, GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS)
            if (foreground) {
                if (locationService != null) {
                    locationService?.subscribeToLocationUpdates()
                } else {
                    Log.d("Geofence", "Service Not Bound")
                }
            } else {
                Log.d("Geofence", "Request foreground only permission")
                ActivityCompat.requestPermissions(
                    this,
                    GeofenceManager.GEOFENCE_LOCATION_PERMISSIONS,
                    34
                )
            }
        } else {
            locationService?.unsubscribeToLocationUpdates()
        }
    }

    // Runs the callback when the fetched remote config allows review requests
    private fun askServerForReviewRequestPermission(onAllowed: () -> Unit) {
        // Passing the activity scopes the listener to its lifecycle, so the Tasks API drops it
        // when the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, ConfigFetchListener(this, onAllowed))
    }

    internal fun checkForUpdate(appUpdateInfo: AppUpdateInfo) {
        // A missing staleness becomes -1 and never reaches the 4-day threshold; 5 days passes. The
        // flow starts only if the current info task has completed.
        if ((appUpdateInfo.clientVersionStalenessDays() ?: -1) >= DAYS_FOR_FLEXIBLE_UPDATE) {
            if (appUpdateInfoTask.isComplete) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    MY_REQUEST_CODE
                )
            }
        }
    }

    /**
     * True only when this activity has started an immediate update and Play reports a
     * developer-triggered update still in progress.
     */
    internal fun isImmediateUpdateStalled(appUpdateInfo: AppUpdateInfo): Boolean =
        immediateUpdateInProgress &&
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    internal fun requestImmediateUpdate() {
        // The flag is set before the listener is registered; if the task has already completed,
        // the listener runs right away.
        immediateUpdateInProgress = true
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                MY_REQUEST_CODE
            )
        }
    }

    internal fun popupSnackbarForCompleteUpdate() {
        val description = getString(R.string.features_update_snackbar_description)
        val action = getString(R.string.features_update_snackbar_action)
        // The snackbar stays until acted on; its action asks Play to install the downloaded
        // update, which restarts the app.
        Snackbar.make(findViewById<View>(android.R.id.content)!!, description, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(action) { appUpdateManager.completeUpdate() }
            show()
        }
    }

    internal fun requestReview() {
        // The review flow launches only when the request task succeeds; a failure, or a null
        // manager, does nothing.
        val request = reviewManager?.requestReviewFlow()
        Log.i("Review", "Making review request")
        request?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager?.launchReviewFlow(this, task.result)
            }
        }
    }

    internal fun openGeofenceAdvert() {
        val fragment = GeofenceAdvertFragment()
        // Opens the geofence advert in the overlay frame, the same one used by the appearance
        // chooser.
        FragmentManagementHelper.openFragment(fragment, supportFragmentManager, R.id.flMainExtra)
    }

    internal fun openInitialPinDialog() {
        // Opens the first-time PIN setup with the LoginFirst variant and a callback that does
        // nothing.
        val fragment = EnablePinDialogFragment.newInstance(PinVariant.LoginFirst) {}
        CommonStatesDialogFragment.commitWithAllowingStateLoss(fragment, supportFragmentManager)
    }

    internal fun countdownForHideConnectivityHint() {
        // Each of these three methods cancels any pending hint before starting its own countdown.
        hintTimer?.cancel()
        hintTimer = CountdownForHideConnectivityHint(this).also { it.start() }
    }

    internal fun countdownForShowConnectingHint() {
        hintTimer?.cancel()
        hintTimer = CountdownForShowConnectingHint(this).also { it.start() }
    }

    internal fun countdownForShowNoConnectionHint() {
        hintTimer?.cancel()
        hintTimer = CountdownForShowNoConnectionHint(this).also { it.start() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The interval equals the total of 2500 ms, so onTick does nothing and only onFinish changes
     * the hint.
     */
    private class CountdownForShowNoConnectionHint(private val activity: MainActivity) :
        CountDownTimer(HINT_DELAY, HINT_DELAY) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            activity.binding.tvConnectivityInfo.apply {
                isGone = false
                setBackgroundColor(activity.colorByResource(R.color.red_main))
                text = activity.getString(R.string.features_internet_connection_lost)
            }
        }
    }

    private class CountdownForShowConnectingHint(private val activity: MainActivity) :
        CountDownTimer(HINT_DELAY, HINT_DELAY) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // The reconnecting hint is shown only if the internet is available when the delay
            // ends; otherwise the hint is left as it is.
            if (Connectivity.isInternetConnectionAvailable) {
                activity.binding.tvConnectivityInfo.apply {
                    isGone = false
                    setBackgroundColor(activity.colorByResource(R.color.orangeFilter))
                    text = activity.getString(R.string.features_reconnecting)
                }
            }
        }
    }

    private class CountdownForHideConnectivityHint(private val activity: MainActivity) :
        CountDownTimer(HINT_DELAY, HINT_DELAY) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // Hides the hint whatever text or color it last showed.
            activity.binding.tvConnectivityInfo.isGone = true
        }
    }

    companion object {
        /**
         * One request code is shared by the flexible and immediate update flows.
         */
        const val MY_REQUEST_CODE = 12345
        /**
         * Compared with clientVersionStalenessDays in checkForUpdate.
         */
        const val DAYS_FOR_FLEXIBLE_UPDATE = 4
        /**
         * The minimum update priority for an immediate update in onCreate.
         */
        const val UPDATE_PRIORITY_THRESHOLD_HIGH = 4
        const val UPDATE_PRIORITY_THRESHOLD_MEDIUM = 2
        /**
         * Extra keys copied by onNewIntent and passed with the intent to the home fragment.
         */
        const val PANEL_TO_OPEN_SERIAL = "PanelSerial"
        const val GROUP_TO_OPEN_INDEX = "GroupIndex"
        const val HINT_DELAY: Long = 2500L
        const val NOTIFICATION_PERMISSION_REQUEST_CODE = 98532
    }
}
