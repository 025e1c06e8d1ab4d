/*
 * Makes the clicked country row the adapter's selection, passes that row's SoltaVo and country to
 * the adapter's select action, then rebinds every row.
 */
package app.soltavo.handlers

import android.view.View

import org.dorbezo.ismcpro.presentation.soltavo.CountriesSoltaVo
import org.dorbezo.ismcpro.presentation.soltavo.CountriesSoltaVoAdapter
import org.dorbezo.ismcpro.presentation.soltavo.CountryViewHolder
import org.dorbezo.ismcpro.presentation.model.CountryModel

class CountryItemClickListener(val adapter: CountriesSoltaVoAdapter, val holder: CountryViewHolder, val item: Pair<CountriesSoltaVo, CountryModel>): View.OnClickListener {

	override fun onClick(view: View?) {
		// adapterPosition is read when the click happens, so it gives the holder's current row,
		// and it can be -1 if the holder is being removed.
		adapter.selectedPosition = holder.adapterPosition
		adapter.actionOnSelect(item.first, item.second)
		adapter.notifyDataSetChanged()
	}

}
