package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

// Opens the error page without a message when the fragment is still attached
class ShowEmptyErrorPageAction(private val fragment: MultiGroupControlFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Skipped while context is null. The error is not passed on, so the page always gets an
        // empty message.
        fragment.context?.let { fragment.openErrorPage("") }
    }
}
