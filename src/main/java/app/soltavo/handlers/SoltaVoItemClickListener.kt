/*
 * On a row tap, passes the adapter item at the stored position and a copy of its logo to
 * AlarmStationsAdapter.actionOnSoltaVo.
 */
package app.soltavo.handlers

import android.view.View
import org.dorbezo.ismcpro.presentation.soltavo.AlarmStationsAdapter
import org.dorbezo.ismcpro.presentation.soltavo.AlarmStationsAdapter.SoltaVoViewHolder

class SoltaVoItemClickListener(
    private val holder: SoltaVoViewHolder,
    private val adapter: AlarmStationsAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // newDrawable().mutate() gives an independent copy, so clearing its color filter leaves
        // the row's displayed logo unchanged.
        val soltaVoLogo = holder.logo.drawable.constantState?.newDrawable()?.mutate()
        soltaVoLogo?.clearColorFilter()
        adapter.actionOnSoltaVo(adapter.getItem(position), soltaVoLogo)
    }
}
