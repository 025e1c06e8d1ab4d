/*
 * Wraps AutonomousAlarmServerFragment.showDialogSoltaVo as a two-argument function value; the held
 * fragment receives each model along with its icon.
 */
package app.soltavo.handlers

import android.graphics.drawable.Drawable
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment

/**
 * Bound reference to showDialogSoltaVo(SoltaVoModel, Drawable) in
 * AutonomousAlarmServerFragment.
 */
class ShowSoltaVoDialogReference(
    private val receiver: AutonomousAlarmServerFragment,
) : (SoltaVoModel, Drawable?) -> Unit {
    override fun invoke(model: SoltaVoModel, icon: Drawable?) {
        // A null icon is passed through as it is.
        receiver.showDialogSoltaVo(model, icon)
    }
}
