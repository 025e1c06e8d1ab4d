/*
 * Holds the views of one group row, with a title, a switch, top and bottom line images and a card,
 * looked up once when the holder is created.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class UserAccessGroupViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
    init {
        // Stops RecyclerView from reusing this holder for another position.
        setIsRecyclable(false)
    }
    val nameText = view.findViewById<TextView>(R.id.tvEditFieldName)!!
    val switch = view.findViewById<Switch>(R.id.switchAction)!!
    val topLineImage = view.findViewById<ImageView>(R.id.ivEditFieldLineTop)!!
    val bottomLineImage = view.findViewById<ImageView>(R.id.ivEditFieldLineBottom)!!
    val cardView = view.findViewById<CardView>(R.id.cardField)!!
}
