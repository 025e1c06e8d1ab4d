/*
 * Holds the views of one engineer row, so a RecyclerView adapter can set the name, the email, the
 * card background and the top divider without looking them up again; each !! fails at once if the
 * layout lacks that id.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class UserViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    val nameText: TextView = view.findViewById<TextView>(R.id.tvName)!!
    val emailText: TextView = view.findViewById<TextView>(R.id.tvEmail)!!
    val backgroundCard: CardView = view.findViewById<CardView>(R.id.cardField)!!
    val dividerView: ImageView = view.findViewById<ImageView>(R.id.ivEditFieldLineTop)!!
}
