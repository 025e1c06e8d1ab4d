/*
 * Adapts a boolean callback to the automation screen: a true value opens its general error dialog.
 */
package app.automation.compose

import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

class ErrorDialogOnTrue(private val fragment: AutomationFragment) : (Boolean) -> Unit {
    override fun invoke(conditionMet: Boolean) {
        if (conditionMet) {
            fragment.showGeneralErrorDialog()
        }
    }
}
