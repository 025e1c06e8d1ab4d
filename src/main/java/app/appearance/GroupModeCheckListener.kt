/*
 * When its button becomes checked, unchecks the single-group radio button and shows the list-group
 * description as the hint; an unchecked event changes nothing, so only the newly chosen mode sets
 * the hint.
 */
package app.appearance

import android.widget.CompoundButton
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment

class GroupModeCheckListener(
    private val fragment: ChangeMainScreenAppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val b = fragment.binding

            b.rbSingleGroup.isChecked = false
            b.tvHint.setText(R.string.features_appearance_list_group_description)
        }
    }
}
