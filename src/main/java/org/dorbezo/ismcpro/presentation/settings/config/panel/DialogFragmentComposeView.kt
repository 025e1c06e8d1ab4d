package org.dorbezo.ismcpro.presentation.settings.config.panel

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Compose view for dialog content that reports [ComposeView] as its accessibility class name
 * and takes its window from the dialog returned by `dialogProvider`.
 */
@SuppressLint("ViewConstructor")
class DialogFragmentComposeView(
    context: Context,
    private val dialogProvider: () -> Dialog
) : AbstractComposeView(context),
    DialogWindowProvider {

    /**
     * This stays false until setContent runs, so attaching the view with no content does not start
     * a composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    private val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)

    @SuppressLint("VisibleForTests")
    @Composable
    override fun Content() {
        // With no content set, this composes nothing.
        contentState.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return androidx.compose.ui.platform.ComposeView::class.java.name
    }

    /**
     * Set the Jetpack Compose UI content for this view.
     * Initial composition will occur when the view becomes attached to a window or when
     * [createComposition] is called, whichever comes first.
     */
    fun setContent(content: @Composable () -> Unit) {
        // The flag is set before the content so that a later attach composes it.
        shouldCreateCompositionOnAttachedToWindow = true
        contentState.value = content
        // If the view is already attached, the attach callback has passed, so the composition is
        // started here.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    /**
     * The provider is called on every access, and this throws if the dialog has no window yet.
     */
    override val window: Window
        get() = dialogProvider().window!!
}
