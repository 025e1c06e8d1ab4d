/*
 * Holds the child views of one battery list row, each looked up once when the holder is created so
 * that binding can reuse them. Every lookup is forced with !!, so a row layout that lacks any of
 * these ids fails at construction.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class BatteryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceText: TextView = view.findViewById<TextView>(R.id.tvDevice)!!
    val deviceImage: ImageView = view.findViewById<ImageView>(R.id.ivDevice)!!
    val batteryText: TextView = view.findViewById<TextView>(R.id.tvBattery)!!
    val batteryImage: ImageView = view.findViewById<ImageView>(R.id.ivBattery)!!
    val bypassImage: ImageView = view.findViewById<ImageView>(R.id.ivBypass)!!
    val powerNoImage: ImageView = view.findViewById<ImageView>(R.id.ivPowerNo)!!
    /**
     * The view found under cvBattery is cast to CardView, so the row layout must use a CardView
     * for that id.
     */
    val cardBackground: CardView = view.findViewById<CardView>(R.id.cvBattery)!!
    val signalImage: ImageView = view.findViewById<ImageView>(R.id.ivSignal)!!
    val signalText: TextView = view.findViewById<TextView>(R.id.tvSignal)!!
    val tamperImage: ImageView = view.findViewById<ImageView>(R.id.ivTamper)!!
    val temperatureImage: ImageView = view.findViewById<ImageView>(R.id.ivTemperature)!!
    val temperatureText: TextView = view.findViewById<TextView>(R.id.tvTemperature)!!
    val closedStateImage: ImageView = view.findViewById<ImageView>(R.id.ivClosedState)!!
}
