/*
 * Turns any throwable into an error-page request with an empty message, skipped while the fragment
 * has no context.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class ErrorPageHandler(
    private val fragment: SingleGroupControlFragment
) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        if (fragment.getContext() != null) {
            fragment.requestErrorPage("")
        }
    }

}
