/*
 * String-taking callback that ignores its argument and does nothing.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object MainContentNoOp: (String) -> Unit {
    override fun invoke(it: String) {
        //NoOp
    }
}
