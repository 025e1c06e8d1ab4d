/*
 * Looks up every view in a user row once, when the holder is built, so UserAdapter can set them on
 * each bind without searching again. Each !! makes the constructor throw if the inflated layout
 * lacks that id.
 */
package org.dorbezo.ismcpro.presentation.useraccess

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import org.dorbezo.ismcpro.R

class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById<TextView>(R.id.tvName)!!
    val isOwnerLabel: TextView = view.findViewById<TextView>(R.id.tvIsOwner)!!
    val userManagement: TextView = view.findViewById<TextView>(R.id.tvUserManagement)!!
    val pinImage: ImageView = view.findViewById<ImageView>(R.id.ivPin)!!
    val appImage: ImageView = view.findViewById<ImageView>(R.id.ivMobileApp)!!
    val keyFobImage: ImageView = view.findViewById<ImageView>(R.id.ivKeyFob)!!
    /**
     * UserAdapter sets this card's background to a top, middle or bottom rounded shape according
     * to row position.
     */
    val backgroundCard: CardView = view.findViewById<CardView>(R.id.cvUser)!!
    val dividerView: View = view.findViewById<View>(R.id.viewDivider)!!
}
