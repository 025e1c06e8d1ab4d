/*
 * Removes the stored panel state keyed by the panel's serial number. A null serial skips removal,
 * and each call builds a new Preferences from the held Context.
 */
package app.lambdas

import android.content.Context
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.Preferences

class RemovePanelStateAction(private val context: Context) : Function1<AccountPanelData, Unit> {
    override fun invoke(data: AccountPanelData) {
        data.serialNumberLong?.toLong()?.let { serial ->
            Preferences(context).removePanelState(serial)
        }
    }
}
