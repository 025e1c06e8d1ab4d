/*
 * Dispatches a click to a screen-specific action picked by type. The actions toggle password
 * masking, open the support-letter or no-country screens, dismiss a dialog, or launch an email
 * app. The listener keeps no state beyond the target and type pair, so one instance can be reused
 * for repeated clicks.
 */
package app.ui.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.google.android.material.search.SearchView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.LocationStorage
import org.dorbezo.ismcpro.presentation.soltavo.NoSoltaVoFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.presentation.video.dahua.DahuaCameraAddFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import textfield.PasswordFieldOwner

/**
 * type fixes the class of target: 0 SearchView, 1 PasswordFieldOwner, 2
 * SoltaVoRefuseApplicationFragment, 3 SelectSoltaVoCountryDialogFragment, 4
 * GroupStateDialogFragment, 5 LetterToSupportFragment, else DahuaCameraAddFragment.
 */
class ClickDispatchListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as SearchView).show()
            // Masking flips each time: a PasswordTransformationMethod is replaced by null, which
            // shows plain text. Any other method, null included, is replaced by the shared masking
            // instance.
            1 -> (target as PasswordFieldOwner).run {
                if (passwordView != null) {
                    // Swapping the transformation method can reset the cursor, so the selection
                    // end is read first and restored afterward. A value of -1, meaning no
                    // selection, skips the restore.
                    val selEnd = passwordView!!.selectionEnd
                    if (passwordView?.transformationMethod is PasswordTransformationMethod) {
                        passwordView!!.transformationMethod = null
                    } else {
                        passwordView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selEnd >= 0)
                        passwordView!!.setSelection(selEnd)
                    refreshState()
                }
            }
            2 -> (target as SoltaVoRefuseApplicationFragment).apply {
                // With no systemEmail the letter opens with an empty recipient array rather than
                // none.
                val recipients = soltaVo.systemEmail?.let { arrayOf(it) } ?: emptyArray()
                FragmentManagementHelper.openFragment(
                    LetterToSupportFragment.newInstance(recipients),
                    activity?.supportFragmentManager!!,
                    R.id.container
                )
            }
            3 -> {
                val fragment = target as SelectSoltaVoCountryDialogFragment
                // The no-country choice is saved while requireContext still resolves. Then the
                // fragment stack is cleared and NoSoltaVoFragment opened, and only then is the
                // dialog dismissed.
                LocationStorage.saveNoCountry(fragment.requireContext())
                FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
                    NoSoltaVoFragment(),
                    fragment.activity?.supportFragmentManager!!,
                    R.id.container
                )
                fragment.dismissAllowingStateLoss()
            }
            4 -> (target as GroupStateDialogFragment).apply {
                dismissAllowingStateLoss()
            }
            5 -> (target as LetterToSupportFragment).apply {
                val emailIntent = viewModel.createEmailIntent(recipients)

                // resolveActivity returns null when no app handles the email intent, and the let
                // returns null when the fragment has no activity. Either case shows the not-found
                // toast instead of calling startActivity, which would otherwise throw
                // ActivityNotFoundException.
                if (activity?.let { emailIntent.resolveActivity(it.packageManager) } != null) {
                    startActivity(emailIntent)
                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.features_email_app_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> DahuaCameraAddFragment.onApplyClick(target as DahuaCameraAddFragment, view)
        }
    }
}
