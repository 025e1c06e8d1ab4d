/*
 * Shows a fixed list of UserWeb engineers as item_engineer rows with email and name, and calls
 * actionOnTap with a row's engineer when it is tapped. The first and last rows get rounded
 * backgrounds so the rows look like one card, and every row except the first shows its divider.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.UserWeb

class EngineerAdapter(
    private val engineers: List<UserWeb>,
    val actionOnTap: (UserWeb) -> Unit
) : RecyclerView.Adapter<UserViewHolder>() {

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val engineer = engineers[position]

        holder.emailText.setText(engineer.email)
        // A null or blank name shows the not-selected text instead.
        if(engineer.pib.isNullOrBlank())
            holder.nameText.setText(R.string.features_events_not_selected)
        else
            holder.nameText.setText(engineer.pib)

        // The when checks 0 before lastIndex, so a list with one item gets only the top-rounded
        // background.
        when (position) {
            0 -> holder.backgroundCard.setBackgroundResource(R.drawable.card_top_radius_5)
            engineers.lastIndex -> holder.backgroundCard.setBackgroundResource(R.drawable.card_bottom_radius_5)
            else -> holder.backgroundCard.setBackgroundResource(R.drawable.card_no_radius)
        }

        holder.dividerView.isVisible = position != 0

        // The listener is set again on every bind, so a recycled view reports the engineer it now
        // shows.
        holder.itemView.setOnClickListener { actionOnTap(engineer) }
    }

    override fun getItemCount(): Int = engineers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_engineer, parent, false)
        return UserViewHolder(itemView)
    }
}
