/*
 * Row holder for the country list; it looks up the tvCountry TextView once, and the !! throws if
 * the row layout has no view with that id.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvText: TextView = view.findViewById<TextView>(R.id.tvCountry)!!
}
