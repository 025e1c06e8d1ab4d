/*
 * Click handler for one temperature row, usable as a (View) -> Unit function. It first asks the
 * adapter to unselect all rows in the row's group, then passes the clicked view's id to
 * actionOnSensorSelect.
 */
package org.dorbezo.ismcpro.presentation.temperature

import android.content.Context
import android.view.View

internal class TemperatureItemClickListener(
        private val adapter: SensorTemperatureAdapter,
        private val holder: SensorTemperatureAdapter.TemperatureViewHolder,
        private val model: TemperatureModel,
        private val context: Context
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.apply {
            val groupIndex = model.groupIndex
            unSelectAllInGroup(holder, groupIndex)
            actionOnSensorSelect(context, view.id, holder)
        }
    }
}
