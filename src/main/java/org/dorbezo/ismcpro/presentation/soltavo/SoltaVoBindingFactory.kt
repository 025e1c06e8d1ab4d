/*
 * Exposes FragmentSoltaVoWithApplicationPendingBinding::bind as a function object for this
 * package's viewBinding delegate.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.view.View
import org.dorbezo.ismcpro.databinding.FragmentSoltaVoWithApplicationPendingBinding

object SoltaVoBindingFactory :
    (View) ->
    FragmentSoltaVoWithApplicationPendingBinding by FragmentSoltaVoWithApplicationPendingBinding::bind
