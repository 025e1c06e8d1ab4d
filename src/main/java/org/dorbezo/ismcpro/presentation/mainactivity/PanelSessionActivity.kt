package org.dorbezo.ismcpro.presentation.mainactivity

import android.os.Bundle
import app.callbacks.InitialCacheConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.api.websocket.WebsocketExecutionTracker
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.basic.AuthorizedActivity
import org.dorbezo.ismcpro.presentation.protection.AppLifecycleListener
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository

/**
 * Có hai chức năng:
 * - Processing panel session and synchronization with panels
 * - Processing panel offline/online status update
 * It closes or renews sessions
 */
open class PanelSessionActivity : AuthorizedActivity(), CoroutineScope {

    /**
     * Children are cancelled in onStop so the next onStart can launch on the same job; onDestroy
     * cancels the job itself.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Active local subs
        CachedSessionDataManager.launchSubscriptions()

        // take(1) runs one session check on the first panel-list update instead of waiting for the
        // polling loop, then the subscription completes. The node address cache is loaded first,
        // since a session opens only once it is initialized.
        disposables.add(PanelsRepository.updateSubscription
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe(InitialCacheConsumer(this)))

        PanelsRepository.requestOfflinePanelList(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // After this, any launch on this scope is cancelled at once.
        job.cancel()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        launch {
            asyncFunction()
        }
    }

    override fun onStop() {
        super.onStop()

        // cancelChildren keeps the job usable, unlike cancel, so the polling loop restarts in
        // onStart.
        job.cancelChildren()

        val manager = PanelSessionManager

        // The session closes whenever the activity is stopped; the loop reopens it after the next
        // onStart.
        if (manager.isSessionRunning) {
            // Close current session
            manager.closeCurrentPanelSession()
        }
    }

    // Periodically checks whether a panel session has to be opened
    suspend fun asyncFunction() = withContext(this.coroutineContext) {
        // delay is the cancellation point; the loop ends when onStop cancels children.
        while (isActive) {
            checkSessionState()
            delay(SESSION_CHECK_DELAY_MILLIS)
        }
    }

    /**
     * Called from both the loop and the first update; a session opens only when none is running,
     * pending or fetching its node.
     */
    fun checkSessionState() {
        if (AppLifecycleListener.isInForeground() && Connectivity.isInternetConnectionAvailable) {
            val manager = PanelSessionManager
            if (!manager.isSessionRunning && !WebsocketExecutionTracker.isOpenPanelSessionPending()
                && !manager.isFetchingPanelNode && DiscoveryRepository.isInitialized
            ) {
                manager.attemptToOpenSessionWithSelectedPanel()
            }
        }
    }

    companion object {
        /**
         * Polling interval: a lost session is retried about once a second while all conditions
         * hold.
         */
        const val SESSION_CHECK_DELAY_MILLIS = 1000L
    }
}
