/*
 * Lists country choices, each a CountriesSoltaVo paired with a CountryModel, and shows the row at
 * selectedPosition in bold. A click on any row goes to a CountryItemClickListener that receives
 * the adapter, the holder and that row's pair.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.soltavo.handlers.CountryItemClickListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.model.CountryModel

class CountriesSoltaVoAdapter(
    val countries: List<Pair<CountriesSoltaVo,CountryModel>>,
    val actionOnSelect: (CountriesSoltaVo, CountryModel) -> Unit,
):RecyclerView.Adapter<CountryViewHolder>() {
    /**
     * Null means no row is bold. During binding the value is compared with each holder's
     * adapterPosition, so rows must be rebound before a change shows.
     */
    var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country_alarm_station, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = countries[holder.adapterPosition]
        holder.tvText.text = item.first.displayName
        // The listener is set on every bind because a recycled holder would otherwise keep the
        // listener and item of an earlier row.
        holder.itemView.setOnClickListener(CountryItemClickListener(this@CountriesSoltaVoAdapter, holder,item))
    // Change the text style based on selection
        if (selectedPosition == null || selectedPosition != holder.adapterPosition) {
            holder.tvText.typeface = Typeface.DEFAULT
        } else {
            holder.tvText.typeface = Typeface.DEFAULT_BOLD
        }
   }

    override fun getItemCount(): Int {
        return countries.size
    }
}
