package org.dorbezo.ismcpro.presentation.useraccess

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import org.dorbezo.ismcpro.R

/**
 * Each row view is looked up once per holder, so binding skips findViewById. A missing id throws
 * during construction.
 */
class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById(R.id.tvName)
    val isOwnerLabel: TextView = view.findViewById(R.id.tvIsOwner)
    val userManagement: TextView = view.findViewById(R.id.tvUserManagement)
    val pinImage: ImageView = view.findViewById(R.id.ivPin)
    val appImage: ImageView = view.findViewById(R.id.ivMobileApp)
    val keyFobImage: ImageView = view.findViewById(R.id.ivKeyFob)
    val backgroundCard: CardView = view.findViewById(R.id.cvUser)
    val dividerView: View = view.findViewById(R.id.viewDivider)
}
