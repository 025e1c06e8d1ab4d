/*
 * A switch listener that does nothing; AppSwitchResetLambda installs it so flipping the switch in
 * code fires no action.
 */
package app.useraccess.callbacks

import android.widget.CompoundButton

object EmptySwitchChangeLambda: Function2<CompoundButton, Boolean, Unit> {
    override fun invoke(compoundButton: CompoundButton, state: Boolean) {
        //empty
    }
}
