/*
 * Offers to download an on-demand Play Feature Delivery module, starts its install through
 * SplitInstallManager, and shows progress and then success in a Compose dialog. The UI reads two
 * observable states, downloadStatus and downloadProgress. ConfirmButton moves the status to Active
 * and stores the session id once the install request is accepted. installStateListener is given
 * this fragment and is registered with the manager only between onResume and onPause.
 * CancelButton, or leaving the dialog before Completed, cancels the session.
 */
package org.dorbezo.ismcpro.presentation.dynamicfeature

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import app.dynamicfeature.DynamicFeatureInstallListener
import app.dynamicfeature.DynamicFeatureSuccessAction
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white

class DynamicFeatureDialogFragment : BaseDialogFragment() {

    /**
     * Starts at 0 and is set only when startInstall succeeds, so a cancel made before that passes
     * 0 to cancelInstall.
     */
    var sessionId = 0
    /**
     * Set only by newInstance and read when the user confirms, to name the single module in the
     * install request.
     */
    lateinit var moduleName: String
    lateinit var dynamicModuleManager: SplitInstallManager
    /**
     * Each write recomposes MainContent. Any value other than Active or Completed, Failed
     * included, shows the confirm screen again, so a failed request can be retried.
     */
    val downloadStatus = mutableStateOf(DownloadStatus.NotStarted)
    /**
     * A fraction from 0 to 1, shown both as a percent and as the bar. For example, 0.456 becomes
     * 45.6, and toInt truncates it to "45%".
     */
    val downloadProgress = mutableStateOf(0f)
    /**
     * Stored for the success path; nothing in this class calls it directly.
     */
    lateinit var actionOnSuccess: () -> Unit
    /**
     * Built once per fragment so the same instance is passed to both registerListener and
     * unregisterListener.
     */
    val installStateListener = DynamicFeatureInstallListener(this)

    companion object {
        // Both fields are lateinit, so callers must create the fragment through this factory
        // before it is shown; a recreated dialog has neither, so it closes at once.
        fun newInstance(moduleName: String, actionOnSuccess: () -> Unit): DynamicFeatureDialogFragment {
            val fragment = DynamicFeatureDialogFragment()
            fragment.moduleName = moduleName
            fragment.actionOnSuccess = actionOnSuccess
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a Context, so it cannot be created when the fragment is constructed. Every later
        // callback and button relies on it being set here.
        dynamicModuleManager = SplitInstallManagerFactory.create(requireContext())
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears the default dialog window background so only the rounded dark Column shows;
        // otherwise a frame appears behind its corners.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Any exit other than a finished install, including back press or an outside tap, stops
        // the session here. A device turn recreates the screen and leaves the install running.
        if (downloadStatus.value != DownloadStatus.Completed && activity?.isChangingConfigurations != true) {
            dynamicModuleManager.cancelInstall(sessionId) // Cancel installation if still active
        }
    }

    override fun onPause() {
        // Unregistering before super.onPause pairs with the register in onResume, so the listener
        // is attached once at most and stops getting updates while the dialog is hidden.
        dynamicModuleManager.unregisterListener(installStateListener)
        super.onPause()
    }

    override fun onResume() {
        dynamicModuleManager.registerListener(installStateListener)
        super.onResume()
    }

    @Composable
    fun MainContent() {
        // The screen has three states. NotStarted or Failed shows the title, description, Download
        // and Cancel. Active shows the loading title, the percent, the bar and Cancel. Completed
        // shows a close icon, the success image and the success text.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(dialogBackgroundDark, shape = RoundedCornerShape(20.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same Text serves two states: the loading title while Active, and the
            // installation title before the download or after a failure.
            if (downloadStatus.value != DownloadStatus.Completed) {
                Text(
                    text = stringResource(
                            id = if (downloadStatus.value == DownloadStatus.Active)
                                R.string.base_loading
                            else
                                R.string.features_downloadable_module_installation_title
                        ),
                    color = white,
                    fontSize = 24.sp,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    textAlign = TextAlign.Center
                )
            }
            if (downloadStatus.value == DownloadStatus.Active) {
                Spacer(modifier = Modifier.height(32.dp))
                // Show progress if status is active
                Text(
                    text = "${(downloadProgress.value * 100).toInt()}%",
                    color = white,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center
                )
                LinearProgressIndicator(
                    progress = downloadProgress.value,
                    modifier = Modifier.padding(16.dp),
                    color = white
                )
            } else {
                // The Row draws nothing unless Completed. In that case the weighted Spacer pushes
                // the close button to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (downloadStatus.value == DownloadStatus.Completed) {
                        Spacer(modifier = Modifier.weight(1f))
                        // The click handler is a DynamicFeatureSuccessAction built with this
                        // fragment and passed as the function value.
                        Button(
                            onClick = DynamicFeatureSuccessAction(this@DynamicFeatureDialogFragment),
                            modifier = Modifier.background(transparent),
                            colors = ButtonDefaults.buttonColors(backgroundColor = transparent)
                        ) {
                            Icon(
                                Icons.Filled.Close,
                                contentDescription = "Close",
                                tint = white
                            )
                        }
                    }
                }

                // This repeats the Completed check because the Row above must stay in the layout
                // in the non-Active states to keep the branch shape simple; here the branch picks
                // the success image or the description with the Download button.
                if (downloadStatus.value == DownloadStatus.Completed) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_success),
                        contentDescription = "Success",
                        modifier = Modifier.size(100.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.base_success),
                        color = white,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(16.dp),
                        textAlign = TextAlign.Start
                    )
                } else {
                    Text(
                        text = stringResource(R.string.features_downloadable_module_installation_description),
                        color = white,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(16.dp),
                        textAlign = TextAlign.Start
                    )
                    ConfirmButton()
                }
            }
            // Cancel stays visible while Active, so the user can stop a download already in
            // progress.
            if (downloadStatus.value != DownloadStatus.Completed) {
                CancelButton()
            }
        }
    }

    @Composable
    fun CancelButton(modifier: Modifier = Modifier) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host state
        // has been saved. The status check reads the state at click time rather than at
        // composition time.
        TextButton(
            onClick = {
                if (downloadStatus.value != DownloadStatus.Completed) {
                    dynamicModuleManager.cancelInstall(sessionId) // Cancel installation on button click
                }
                dismissAllowingStateLoss()
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp)
                .height(50.dp),
            shape = CircleShape,
            border = BorderStroke(1.dp, white),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = transparent),
            content = {
                Text(
                    text = stringResource(id = R.string.base_cancel),
                    color = white
                )
            }
        )
    }

    @Composable
    fun ConfirmButton(modifier: Modifier = Modifier) {
        TextButton(
            onClick = {
                val request =
                    SplitInstallRequest.newBuilder()
                        .addModule(moduleName)
                        .build()

                downloadStatus.value = DownloadStatus.Active
                dynamicModuleManager.startInstall(request)
                    .addOnSuccessListener { sessionId = it }
                    .addOnFailureListener { downloadStatus.value = DownloadStatus.Failed }
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .height(50.dp),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor),
            content = { Text(text = stringResource(id = R.string.base_download)) }
        )
    }

}
