/*
 * Shows the appearance settings screen and reports itself as an analytics scene on every resume.
 * While the fragment is started, it listens to PanelsRepository.updateSubscription on the main
 * thread and passes only events whose first value is true to PanelSelectionListener. onStart
 * replaces any earlier subscription, and onStop disposes it and clears the field, so at most one
 * subscription is live at a time. onViewCreated attaches click listeners, each built from a number
 * and this fragment.
 */
package org.dorbezo.ismcpro.presentation.settings.appearance

import android.os.Bundle
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentAppearanceSettingsBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.utils.viewBinding
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import app.soltavo.handlers.DialogClickListener
import app.soltavo.handlers.FragmentClickListener3
import app.soltavo.handlers.FragmentPrimaryClickListener
import app.appearance.PanelSelectionListener

class AppAppearanceFragment : BaseFragment(R.layout.fragment_appearance_settings), AnalyzableScene {
    override
    /**
     * Identifies this screen to the AnalyzableScene interface.
     */
    val sceneInfo = FirebaseAnalyticsSceneLaunch.HomeAppearanceSelection

    private val bindingDelegate = viewBinding(FragmentAppearanceSettingsBinding::bind)
    private val binding by bindingDelegate

    var subscription: Disposable? = null
    var selectedPanel: AccountPanelData? = null

    override fun onResume() {
        super.onResume()
        // The event is logged on each resume, so coming back to this screen logs it again.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Disposing first means a repeated onStart cannot leave two subscriptions running.
        subscription?.dispose()
        // Events are delivered on the main thread so the listener can touch views, and any pair
        // whose first value is false is dropped.
        subscription = PanelsRepository.updateSubscription.observeOn(AndroidSchedulers.mainThread())
            .filter { it.first }.subscribeBy(
                onNext = PanelSelectionListener(this)
            )
    }

    override fun onStop() {
        subscription?.dispose()
        // Clearing the field makes the dispose call in the next onStart a no-op.
        subscription = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fieldViewMainScreenAppearance.setOnClickListener(
            FragmentPrimaryClickListener(2, this)
        )

        // fieldViewTemperature is nullable in the binding, so no listener is attached where the
        // layout lacks it.
        binding.fieldViewTemperature?.setOnClickListener(
            DialogClickListener(3, this)
        )
        binding.ivBackButton.setOnClickListener(
            FragmentClickListener3(3, this)
        )

    }

}
