/*
 * Holds the name text and the settings and camera icons of one list row, looked up once when the
 * holder is built; a missing id throws.
 */
package org.dorbezo.ismcpro.presentation.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById<TextView>(R.id.tvCameraName)!!
        val ivSettings: ImageView = view.findViewById<ImageView>(R.id.ivSettings)!!
        val ivCameraIcon: ImageView = view.findViewById<ImageView>(R.id.ivCameraIcon)!!
}
