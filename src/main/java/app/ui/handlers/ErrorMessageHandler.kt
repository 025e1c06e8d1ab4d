/*
 * Passes an error message to the fragment's error page, and drops it while the fragment has no
 * context.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class ErrorMessageHandler(
    private val fragment: SingleGroupControlFragment
) : (String) -> Unit {

    override fun invoke(errorString: String) {
        if (fragment.getContext() != null) {
            fragment.requestErrorPage(errorString)
        }
    }

}
