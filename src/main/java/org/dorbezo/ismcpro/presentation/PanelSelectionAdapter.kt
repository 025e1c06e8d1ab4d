/*
 * Adapts a list of account panels for a selector. The collapsed view shows a panel title with a
 * drop-down arrow. Each drop-down row shows a title and a divider, and the last row also shows a
 * refresh control that runs the supplied callback. Titles come from Localize.buildPanelTitle using
 * the item's name. Both views reuse convertView when one is given and inflate their own layout
 * otherwise.
 */
package org.dorbezo.ismcpro.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.AccountPanelData

class PanelSelectionAdapter(
    context: Context,
    layoutId : Int,
    val list : List<AccountPanelData>,
    val actionOnRefreshClick: () -> Unit,
) : ArrayAdapter<AccountPanelData>(context, layoutId, list) {

    fun getPanelTitle(position: Int): String {
        // getItem returns a nullable item, so the name handed to Localize can be null.
        val panelName = getItem(position)?.name
        return Localize.buildPanelTitle(context, panelName)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        if (view == null) {
            view = LayoutInflater
                .from(context)
                .inflate(R.layout.main_title_item, parent, false)
        }

        val panelToBind: String? = getPanelTitle(position)

        view?.findViewById<TextView>(R.id.titleText)?.text = panelToBind

        // The listener and visibility are set on every bind because a recycled row may come from
        // any position. Resetting visibility stops a reused last row from still showing refresh.
        view?.findViewById<ConstraintLayout>(R.id.clRefreshList)?.apply {
            setOnClickListener { actionOnRefreshClick() }
            // The refresh action is only shown below the last panel
            val isRefresh = list.lastIndex == position
            visibility = if (isRefresh) View.VISIBLE else View.GONE
        }

        view?.findViewById<View>(R.id.divider)?.apply { visibility = View.VISIBLE }

        return view!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view: View? = convertView
        if (view == null) {
            view = LayoutInflater
                .from(context)
                .inflate(R.layout.main_title_item2, parent, false)
        }

        val panelToBind: String? = getPanelTitle(position)
        view?.findViewById<TextView>(R.id.titleText)?.text = panelToBind

        // The collapsed view always shows the arrow to signal that the list can be opened.
        view?.findViewById<ImageView>(R.id.titleDropDownArrow)?.apply {
            visibility = View.VISIBLE
        }

        return view!!
    }

}
