/*
 * Callback that posts true to blockByArm, then marks the allowed app as failed.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class BlockByArmAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.blockByArm.postValue(true)
        viewModel.setFailedAllowedApp()
    }
}
