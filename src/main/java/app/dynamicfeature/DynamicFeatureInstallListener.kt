/*
 * Turns Play Core split-install session updates into state on a DynamicFeatureDialogFragment. Each
 * update first sets the fragment's downloadStatus from the session status. It then stores the
 * session id and a download fraction from 0 to 1 in downloadProgress. A failed session also shows
 * a failure dialog through the fragment's supportFragmentManager. A session that needs the user's
 * confirmation starts the confirmation flow from the fragment's activity.
 */
package app.dynamicfeature

import android.content.IntentSender
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.CANCELED
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.CANCELING
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.DOWNLOADED
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.DOWNLOADING
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.FAILED
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.INSTALLED
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.INSTALLING
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.PENDING
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.UNKNOWN
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.dynamicfeature.DownloadStatus
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.supportFragmentManager

class DynamicFeatureInstallListener(private val fragment: DynamicFeatureDialogFragment) :
    SplitInstallStateUpdatedListener {

    override fun onStateUpdate(state: SplitInstallSessionState) {
        // Each imported status constant has a branch. The in-progress states, including UNKNOWN
        // and CANCELING, all map to Active.
        when (state.status()) {
            UNKNOWN,
            INSTALLING,
            DOWNLOADING,
            DOWNLOADED,
            PENDING,
            CANCELING -> fragment.downloadStatus.value = DownloadStatus.Active

            FAILED -> {
                // The status is set before the dialog is committed, so observers see Failed even
                // if the dialog commit does not go ahead.
                fragment.downloadStatus.value = DownloadStatus.Failed

                CommonStatesDialogFragment.commitWithAllowingStateLoss(
                    FailedCommandDialogFragment.newInstance(
                        fragment.getString(R.string.features_action_failed),
                        fragment.getString(R.string.features_info_operation_failed),
                        R.drawable.ic_operation_fail
                    ),
                    fragment.supportFragmentManager
                )
            }

            CANCELED -> {
                fragment.downloadStatus.value = DownloadStatus.NotStarted
            }

            INSTALLED -> {
                fragment.downloadStatus.value = DownloadStatus.Completed
            }

            REQUIRES_USER_CONFIRMATION -> {
                // requireActivity throws IllegalStateException if the fragment is not attached. A
                // SendIntentException from starting the confirmation is dropped.
                try {
                    fragment.dynamicModuleManager
                        .startConfirmationDialogForResult(
                            state, fragment.requireActivity(), 110
                        )
                } catch (ignore: IntentSender.SendIntentException) {

                }

                // This runs whether or not the confirmation could be started.
                fragment.downloadStatus.value = DownloadStatus.NotStarted
            }
        }

        // This step runs after every branch, so the session id and progress update even for failed
        // or canceled sessions.
        fragment.sessionId = state.sessionId()
        val downloaded = state.bytesDownloaded().toFloat()
        val total = state.totalBytesToDownload().toFloat()
        // A total of 0 would give NaN or Infinity, so it yields 0. For example, 5 of 20 bytes
        // gives 0.25.
        val progress = if (total != 0f) downloaded / total else 0f
        fragment.downloadProgress.value = progress
    }
}
