/*
 * Opens details for the base company: the service screen if no info is loaded, otherwise the info
 * page with the company's logo or a fallback icon.
 */
package app.settings.actions

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment

class OpenBaseCompanyInfoAction(
    val fragment: PreferencesHolderFragment,
) : () -> Unit
{
    override fun invoke() {
        // A null value means no base company info has been stored, so ServiceFragment is shown
        // instead of the info page.
        if (fragment.viewModel.baseCompanyInfo.value == null) {
            fragment.openFragment(
                ServiceFragment()
            )
        } else {
            val id = fragment.viewModel.baseCompanyInfo.value?.id ?: -1L
            // Falls back to the bundled alarm-station drawable when the info has no logo; the
            // result is still nullable because the resource lookup may return null.
            val drawable: Drawable? = fragment.viewModel.baseCompanyInfo.value?.logoAsDrawable
                ?: ResourcesCompat.getDrawable(
                    fragment.resources,
                    R.drawable.ic_alarm_station,
                    null
                )
            fragment.openSoltaVoInfoPage(id, drawable)
        }
    }
}
