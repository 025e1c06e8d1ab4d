/*
 * Acts as a back action that closes the page only while the fragment's backButtonEnabled is true.
 */
package org.dorbezo.ismcpro

class CloseOnBackAction(private val fragment: BaseComposeFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.backButtonEnabled) {
            fragment.closePage()
        }
    }
}
