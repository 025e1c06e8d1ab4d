/*
 * Exposes FragmentApplicationCreatedBinding::bind as a function object, delegating to it, for the
 * viewBinding delegate.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.view.View
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreatedBinding

object ApplicationCreatedBindingFactory :
    (View) -> FragmentApplicationCreatedBinding by FragmentApplicationCreatedBinding::bind
