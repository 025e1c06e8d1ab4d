/*
 * Lists zones as rows, each with a name and a switch, and writes every switch change straight into
 * boundSensorsIndices, a set the caller passes in and can read back after editing. A zone whose
 * index is null is treated as index 0 throughout.
 */
package org.dorbezo.ismcpro.presentation.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

class ZonesAdapter(

    val boundSensorsIndices: HashSet<Int> = hashSetOf(),

    private val zones: List<SensorPanelStates> = arrayListOf(),

    private val emptyZoneName: String,
) :
    RecyclerView.Adapter<ZonesViewHolder>() {

    override fun onBindViewHolder(holder: ZonesViewHolder, position: Int) {
        val zone = zones[position]

        holder.apply {
            // Null or blank names fall back to the placeholder plus the index, e.g. emptyZoneName
            // "Zone" and index 3 give "Zone 3".
            tvZoneName.text =
                if (zone.name.isNullOrBlank()) "$emptyZoneName ${zone.index}" else zone.name
            // Detach the recycled listener so setting the state doesn't touch the previous zone
            zoneSwitch.setOnCheckedChangeListener(null)
            zoneSwitch.isChecked = (zone.index ?: 0) in boundSensorsIndices

            // Adding an index that is already present, or removing one that is absent, leaves the
            // set unchanged, so repeated toggles are harmless.
            zoneSwitch.setOnCheckedChangeListener { _, aBoolean ->
                (if (aBoolean) boundSensorsIndices.add(zone.index ?: 0) else boundSensorsIndices.remove(
                    zone.index ?: 0
                ))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZonesViewHolder =
        ZonesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.zone_item,
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return zones.size
    }
}
