/*
 * Base class for dialog fragments whose body is drawn with Compose and switches between an
 * editable form, a progress view, a success view and two failure views. onCreateView hosts a
 * ComposeView that reads currentState, so the changeTo methods only write that state and the next
 * recomposition swaps the view. Subclasses supply the title and the form body. The status views
 * are inflated XML layouts embedded through AndroidViewBinding, and the failure views read
 * description, errorTitle and retryAction as set by the failure methods. Three pill-shaped Compose
 * buttons defined alongside share one layout and differ only in colors and border.
 */
package org.dorbezo.ismcpro.presentation.basic

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.zIndex
import androidx.fragment.app.DialogFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogFailedCommandBinding
import org.dorbezo.ismcpro.databinding.ViewDialogProcessBinding
import org.dorbezo.ismcpro.databinding.ViewDialogSuccessBinding
import org.dorbezo.ismcpro.presentation.DialogState
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.style.redMain
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment

/**
 * Full-width 50dp pill button on a solid blue background; isLoading swaps the white label for a
 * white spinner but does not disable the button, only enabled does.
 */
@Composable
fun ButtonBlue(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = bgSolidBlueColor
        )
    ) {
        // The button's content lambda is a RowScope, which is what makes
        // align(Alignment.CenterVertically) available to both branches.
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * Same layout as ButtonBlue, but with outlined colors on a transparent background and a 1dp white
 * border, so only the outline and label show.
 */
@Composable
fun ButtonSemiTransparent(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        border = BorderStroke(1.dp, white),
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = transparent
        )
    ) {
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * Same layout as ButtonBlue with the red background color.
 */
@Composable
fun ButtonRed(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = redMain
        )
    ) {
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * All state lives in fields of this instance; nothing in this class writes it to
 * savedInstanceState, so a recreated fragment starts again in Editing.
 */
abstract class BaseComposeDialogFragment : DialogFragment() {

    /**
     * Read inside setContent, so each assignment triggers a recomposition that picks the matching
     * view; it starts as Editing, so the form shows first.
     */
    val currentState: MutableState<DialogState> = mutableStateOf(DialogState.Editing)
    /**
     * Run by the failure view's retry button; it is null until changeToFailWindow sets it, and
     * while null, retry only returns to the form.
     */
    var retryAction: (() -> Unit)? = null
    /**
     * Plain fields rather than Compose state: changing them alone redraws nothing, and they are
     * read only when a failure view's update block runs after the state change.
     */
    private var description: String? = null
    /**
     * Used only by FailureNoRetryView, which falls back to the base_error string when it is null.
     */
    private var errorTitle: String? = null

    /**
     * The subclass's form body, placed under the title row with 16dp side and bottom padding.
     */
    @Composable
    abstract fun MainContent()

    /**
     * Called during composition with LocalContext.current, so it runs again whenever
     * ContentWrapper recomposes.
     */
    abstract fun getTitle(context: Context): String

    /**
     * Editing layout: a rounded dark card whose top row holds the title and a close target,
     * followed by the subclass content.
     */
    @Composable
    fun ContentWrapper() {
        val shape = RoundedCornerShape(20.dp)
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(color = dialogBackgroundDark, shape = shape),
            verticalArrangement = Arrangement.Top,
        ) {
            // zIndex(1f) makes this row draw above its sibling content column.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .zIndex(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val title = getTitle(LocalContext.current)
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp),
                    fontSize = 22.sp,
                    color = white
                )
                // An empty, transparent 50dp button: an invisible tap target at the end of the row
                // that calls closeAction.
                Button(
                    onClick = { closeAction() },
                    modifier = Modifier.size(50.dp),
                    colors = ButtonDefaults.buttonColors(transparent)
                ) {

                }
            }

            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp).padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                MainContent()
            }
        }
    }

    /**
     * Stateless singleton matching the factory signature AndroidViewBinding expects; being an
     * object, the same factory instance is passed on every recomposition.
     */
    private object ProcessingBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> ViewDialogProcessBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): ViewDialogProcessBinding {
            return ViewDialogProcessBinding.inflate(inflater, parent, attachToParent)
        }
    }

    /**
     * Inflated layout on the same rounded dark background as the form; it has no update block, so
     * it wires no listeners.
     */
    @Composable
    fun ProcessingView() {
        val shape = RoundedCornerShape(20.dp)
        AndroidViewBinding(
            factory = ProcessingBindingInflater,
            modifier = Modifier.background(color = dialogBackgroundDark, shape = shape)
        )
    }

    private object SuccessBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> ViewDialogSuccessBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): ViewDialogSuccessBinding {
            return ViewDialogSuccessBinding.inflate(inflater, parent, attachToParent)
        }
    }

    /**
     * Its close icon dismisses the whole dialog rather than returning to the form; the update
     * block re-attaches the listener each time it runs.
     */
    @Composable
    fun SuccessView() {
        val shape = RoundedCornerShape(20.dp)
        AndroidViewBinding(
            factory = SuccessBindingInflater,
            modifier = Modifier.background(color = dialogBackgroundDark, shape = shape),
            update = {
                ivDialogSuccessClose.setOnClickListener {
                    // Allowing state loss lets the dismiss go through even after the host has
                    // saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss()
                }
            })
    }

    /**
     * Shows SuccessView; from there the only exit wired here is its close icon, which dismisses.
     */
    fun changeToSuccessWindow() {
        currentState.value = DialogState.Success
    }

    /**
     * Kept apart from FailureNoRetryBindingInflater although both inflate the same layout, so each
     * failure view has its own factory.
     */
    private object FailureBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> DialogFailedCommandBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): DialogFailedCommandBinding {
            return DialogFailedCommandBinding.inflate(inflater, parent, attachToParent)
        }
    }

    /**
     * Retryable failure: the title is fixed to features_action_failed and description, which may
     * be null, fills the body.
     */
    @Composable
    fun FailureView() {
        val shape = RoundedCornerShape(20.dp)
        AndroidViewBinding(
            factory = FailureBindingInflater,
            modifier = Modifier.background(color = dialogBackgroundDark, shape = shape),
            update = {
                tvTitle.setText(R.string.features_action_failed)
                ivCloseImage.setOnClickListener {
                    // Closing goes back to the form instead of dismissing the dialog.
                    currentState.value = DialogState.Editing
                }
                ivCloseImage.setImageResource(R.drawable.close_cross_white)
                tvDescription.text = description
                tvDescription.setTextColor(white.toArgb())
                btnClose.setText(R.string.base_retry)
                btnClose.setOnClickListener {
                    // State is reset before the retry runs, so if retryAction itself calls
                    // changeToProcessWindow, its Processing write comes second and is what the
                    // next recomposition shows.
                    currentState.value = DialogState.Editing
                    retryAction?.invoke()
                }
            })
    }

    private object FailureNoRetryBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> DialogFailedCommandBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): DialogFailedCommandBinding {
            return DialogFailedCommandBinding.inflate(inflater, parent, attachToParent)
        }
    }

    /**
     * A null errorTitle falls back to the base_error string; unlike FailureView, both the icon and
     * the button dismiss the dialog.
     */
    @Composable
    fun FailureNoRetryView() {
        val shape = RoundedCornerShape(20.dp)
        AndroidViewBinding(
            factory = FailureNoRetryBindingInflater,
            modifier = Modifier.background(color = dialogBackgroundDark, shape = shape),
            update = {
                tvTitle.text = errorTitle ?: getString(R.string.base_error)
                ivCloseImage.setOnClickListener { dismissAllowingStateLoss() }
                ivCloseImage.setImageResource(R.drawable.close_cross_white)
                tvDescription.text = description
                tvDescription.setTextColor(white.toArgb())
                btnClose.setText(R.string.base_close)
                btnClose.setOnClickListener { dismissAllowingStateLoss() }
            })
    }

    fun changeToEditWindow() {
        currentState.value = DialogState.Editing
    }

    /**
     * The progress layout wires no listeners, so leaving it from within the dialog depends on
     * another changeTo call.
     */
    fun changeToProcessWindow() {
        currentState.value = DialogState.Processing
    }

    /**
     * Called by the title row's hidden close button; subclasses may override it, and this default
     * only dismisses.
     */
    open fun closeAction(){
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must come before the window gets content; removing the platform title
        // leaves ContentWrapper's title row as the only one.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Reading currentState.value here subscribes this composition to it.
            setContent {
                // Any state without its own view shows the editable content
                when (currentState.value) {
                    DialogState.Processing -> ProcessingView()
                    DialogState.Success -> SuccessView()
                    DialogState.Failure -> FailureView()
                    DialogState.FailureNoRetry -> FailureNoRetryView()
                    else -> ContentWrapper()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the dialog is sized again each time it
        // returns to the foreground.
        CommonStatesDialogFragment.formatDialogSize(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window
        // A transparent window background lets the rounded 20dp corners of each view show through
        // instead of a rectangular frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Each call replaces any earlier retryAction and description; errorValue defaults to null,
     * which leaves the body text empty.
     */
    fun changeToFailWindow(onRepeatAction: () -> Unit, errorValue: String? = null) {
        currentState.value = DialogState.Failure
        retryAction = { onRepeatAction() }
        description = errorValue
    }

    /**
     * Leaves retryAction untouched, since this view never uses it.
     */
    fun changeToFailWindowNoRetry(errorMessage: String?, errorValue: String?) {
        currentState.value = DialogState.FailureNoRetry
        errorTitle = errorMessage
        description = errorValue
    }
}
