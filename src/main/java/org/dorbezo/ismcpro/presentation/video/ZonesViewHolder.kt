/*
 * Holds one zone row's name label and switch, looked up once per holder; the !! throws at creation
 * if the layout lacks either id.
 */
package org.dorbezo.ismcpro.presentation.video

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class ZonesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvZoneName: TextView = view.findViewById<TextView>(R.id.tvZoneName)!!
    val zoneSwitch: Switch = view.findViewById<Switch>(R.id.zoneSwitch)!!
}
