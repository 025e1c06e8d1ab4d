/*
 * Stateless singleton factory for the success dialog's view binding; it forwards the inflater,
 * parent and attach flag unchanged to the generated inflate method.
 */
package org.dorbezo.ismcpro.presentation.history

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorbezo.ismcpro.databinding.ViewDialogSuccessBinding

object SuccessBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> ViewDialogSuccessBinding {

    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup,
        attach: Boolean,
    ) = ViewDialogSuccessBinding.inflate(inflater, group, attach)

}
