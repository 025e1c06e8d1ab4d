/*
 * A String callback that opens the fragment's error page with the given message.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class ErrorMessagePageHandler(
    private val fragment: MultiGroupControlFragment,
) : (String) -> Unit {

    override fun invoke(message: String) {
        // This is skipped when context is null, so no page opens once the fragment is detached.
        fragment.context?.let { fragment.openErrorPage(message) }
    }
}
