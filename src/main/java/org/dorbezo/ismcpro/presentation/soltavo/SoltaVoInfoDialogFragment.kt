/*
 * Fills a dialog from a SoltaVoModel. It shows the localized name and description, a role label
 * colored with spans, and an optional support phone. It also shows a logo, which is either passed
 * in through newInstance or fetched from the account server when the model says one exists and
 * none was given. Rx work for that fetch is held in compositeDisposable, which is cleared when the
 * view is destroyed and disposed when the fragment is destroyed. getColoredSpannable is a
 * top-level helper that colors the first match of a substring.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import app.soltavo.handlers.SoltaVoInfoTouchListener
import app.soltavo.handlers.SoltaVoLogoFetchFunction
import app.soltavo.handlers.SoltaVoLogoResponseCallback
import app.soltavo.handlers.DialogActionClickListener
import app.soltavo.handlers.NoOpAction
import app.listeners.TouchDisposeListener
import rxutils.renew
import app.text.StringJoinHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.DialogSoltaVoInfoBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.SoltaVoModel.CompanyRole
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Dialog with one alarm station's name, role, description, support phone and logo. soltaVo
 * must be set before the view is created, or the lateinit read in onViewCreated throws.
 */
class SoltaVoInfoDialogFragment : BaseDialogFragment(R.layout.dialog_alarm_station_info) {
    val binding by viewBinding(DialogSoltaVoInfoBinding::bind)

    /**
     * Set by newInstance; when non-null it is drawn at once and no fetch is started in
     * onViewCreated.
     */
    var logo: Drawable? = null
    lateinit var soltaVo: SoltaVoModel
    /**
     * A var because requestImage reassigns it with the result of renew() before each request.
     */
    var compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        this.compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing here cancels pending logo work while keeping the container usable if the view
        // is created again; onDestroy disposes it for good.
        this.compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            btnCancel.setOnClickListener {
                this@SoltaVoInfoDialogFragment.dismiss()
            }
            ivDialogDeleteClose.setOnClickListener {
                this@SoltaVoInfoDialogFragment.dismiss()
            }
            btnApply.setOnClickListener(DialogActionClickListener(0, this@SoltaVoInfoDialogFragment))
        }


        binding.apply {
            // A blank description hides the text view entirely instead of leaving an empty scroll
            // area.
            if (LanguagesHelper.getSoltaVoDescription(
                    requireContext(), soltaVo
                ).isBlank()
            ) {
                tvSoltaVoDescription.visibility = View.GONE
            } else {
                tvSoltaVoDescription.text =
                    LanguagesHelper.getSoltaVoDescription(requireContext(), soltaVo)
            }
            // The description scrolls its own text inside nscrlMain, and each of the two views
            // gets its own touch listener.
            tvSoltaVoDescription.movementMethod = ScrollingMovementMethod()
            nscrlMain.setOnTouchListener(
                TouchDisposeListener(
                    this,
                    1
                )
            )
            tvSoltaVoDescription.setOnTouchListener(
                SoltaVoInfoTouchListener(
                    this
                )
            )
        }

        binding.apply {
            tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(
                requireContext(), soltaVo
            )
            soltaVo.getRole.let {
                // Any role value other than the service or monitoring company falls back to the
                // mixed label.
                val type = when (it) {
                    CompanyRole.SERVICE_COMPANY -> R.string.features_company_type_service
                    CompanyRole.MONITORING_COMPANY -> R.string.features_company_type_monitoring
                    else -> R.string.features_company_type_mixed
                }
                val text = getString(type)
                // The label is passed as both the whole string and the substring, so indexOf
                // returns 0 and both spans cover the full label.
                tvSoltaVoType.text = getColoredSpannable(
                    text, text,
                    this@SoltaVoInfoDialogFragment.colorByResource(R.color.companyTypeBackground),
                    this@SoltaVoInfoDialogFragment.colorByResource(R.color.companyTypeForeground)
                )
            }
            soltaVo.systemPhone.let { phone ->
                if (phone.isNullOrBlank())
                    // INVISIBLE keeps the phone row's space in the layout, unlike the GONE used
                    // for the description.
                    tvSoltaVoPhone.visibility = View.INVISIBLE
                else {
                    val text = StringJoinHelper.join(
                        getString(R.string.features_company_support_phone_number),
                        ": ",
                        phone
                    )
                    tvSoltaVoPhone.text = text
                    tvSoltaVoPhone.visibility = View.VISIBLE
                }

            }

            logo?.let {
                ivSoltaVoLogo.setImageDrawable(it)
            }
            // The apply button is visible only when the selected panel's owner email equals the
            // authorized user's email; with no selected panel, it stays visible only if that email
            // is also null.
            binding.btnApply.visibility = if (PanelsRepository.selectedPanel?.ownerEmail != AuthorizedUser.email) View.GONE else View.VISIBLE
        }

        // A fetch is made only when the model reports a logo and none was supplied; the token
        // arrives through a callback and is then handed to requestImage.
        if (soltaVo.hasLogo && logo == null)
            AuthorizedUser.getToken { requestImage(it) }
    }

    fun requestImage(token: String) {
        compositeDisposable = compositeDisposable.renew()
        RestApiServerConnectivityManager.processAccountServerRequest(
            compositeDisposable,
            SoltaVoLogoFetchFunction(this, token),
            SoltaVoLogoResponseCallback(this),
            NoOpAction.instance
        )
    }

    companion object {
        fun newInstance(
            soltaVo: SoltaVoModel,
            drawable: Drawable?
        ): DialogFragment {
            // Model and logo are assigned straight to fields of the new instance rather than
            // through an arguments Bundle.
            val dialog = SoltaVoInfoDialogFragment().apply {
                this.soltaVo = soltaVo
                logo = drawable
            }
            return dialog
        }
    }
}


/**
 * Colors only the first occurrence of substring, using the same range for both background and
 * foreground. For example, "Support: 24/7" with "24/7" gives index 9 and spans 9 to 13; if the
 * substring is absent, the plain SpannableString is returned.
 */
fun getColoredSpannable(
    wholeString: String, substring: String,
    @ColorInt backgroundColor: Int,
    @ColorInt foregroundColor: Int
): SpannableString {
    val itemStartIndex = wholeString.indexOf(substring)

    val spannable = SpannableString(wholeString)

    // indexOf returns -1 when there is no match; an empty substring matches at 0 and yields
    // zero-length spans.
    if (itemStartIndex > -1) {
        spannable.setSpan(
            BackgroundColorSpan(backgroundColor),
            itemStartIndex, itemStartIndex + substring.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(foregroundColor),
            itemStartIndex, itemStartIndex + substring.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannable
}
