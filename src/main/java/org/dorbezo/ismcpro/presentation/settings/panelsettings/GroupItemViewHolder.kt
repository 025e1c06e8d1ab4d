/*
 * Holds the group-name TextView of a RecyclerView row, looked up once at construction. The `!!`
 * fails at once if the layout has no tvGroupName.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R

class GroupItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById<TextView>(R.id.tvGroupName)!!
}
