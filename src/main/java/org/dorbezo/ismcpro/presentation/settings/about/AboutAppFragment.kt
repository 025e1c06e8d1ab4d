/*
 * Shows the about screen. When the view is created, it writes the app version into the version
 * field, choosing a longer label when the stored server type is DEVELOPER, and hides that field's
 * icon. It also attaches click and touch listeners, each built from a number and this fragment.
 * The binding comes from a view-binding delegate, so it is only usable while the fragment's view
 * exists.
 */
package org.dorbezo.ismcpro.presentation.settings.about

import android.os.Bundle
import android.view.View
import io.reactivex.rxjava3.disposables.Disposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.databinding.FragmentAboutAppBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.FragmentViewBindingDelegate
import org.dorbezo.ismcpro.utils.viewBinding
import app.soltavo.handlers.DialogActionClickListener
import app.soltavo.handlers.FragmentActionClickListener2
import app.listeners.TouchDisposeListener

class AboutAppFragment : BaseFragment(R.layout.fragment_about_app) {
    private val bindingDelegate: FragmentViewBindingDelegate<FragmentAboutAppBinding> = viewBinding(FragmentAboutAppBinding::bind)
    private val binding by bindingDelegate

    lateinit var preferences: Preferences
    var subscription: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = Preferences(requireContext())
        // The developer server gets an extended version label
        val isDeveloperServer = prefs.serverType == ServerType.DEVELOPER
        // The label depends only on the server type read just above.
        binding.fieldViewAppVersion.setValueText(if (isDeveloperServer) "7940-1258-DEV" else "7940")
        binding.fieldViewAppVersion.hideIcon()
        // fieldViewSupport is nullable in the binding, so the safe call skips it in layouts that
        // lack this view.
        binding.fieldViewSupport?.setOnClickListener(FragmentActionClickListener2(4, this))

        binding.ivBackButton.setOnClickListener(DialogActionClickListener(4, this))
        binding.fieldViewAppVersion.setOnTouchListener(TouchDisposeListener(this, 2))

        // This lateinit field is assigned only here, so reading it before onViewCreated throws
        // UninitializedPropertyAccessException.
        preferences = Preferences(requireContext())

    }

}
