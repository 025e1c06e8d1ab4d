/*
 * When its button becomes checked, unchecks the multiple-groups radio button and shows the
 * single-group description as the hint; an unchecked event changes nothing, so only the newly
 * chosen mode sets the hint.
 */
package app.appearance

import android.widget.CompoundButton
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment

class SingleModeCheckListener(
    private val fragment: ChangeMainScreenAppearanceFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val b = fragment.binding

            b.rbMultipleGroups.isChecked = false
            b.tvHint.setText(R.string.features_appearance_single_group_description)
        }
    }
}
