/*
 * Passes each Boolean unchanged to the fragment's progressProcess, so that method can be used as a
 * one-argument callback.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class ProgressProcessReference(private val fragment: ChangeCurrentPasswordFragment) :
    (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.progressProcess(value)
    }
}
