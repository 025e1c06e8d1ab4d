/*
 * A callable callback that runs the fragment's success action and then dismisses the fragment,
 * allowing state loss.
 */
package app.dynamicfeature

import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment

class DynamicFeatureSuccessAction(private val fragment: DynamicFeatureDialogFragment) :
    () -> Unit {
    override fun invoke() = with(fragment) {
        actionOnSuccess()
        dismissAllowingStateLoss()
    }
}
