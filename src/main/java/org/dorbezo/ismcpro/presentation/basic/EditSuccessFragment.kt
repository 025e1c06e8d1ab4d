/*
 * Shows a generic success screen by reusing the user-access-added layout. It replaces the hint
 * text with a success message, hides the password icon, swaps in a success image and wires the
 * close button.
 */
package org.dorbezo.ismcpro.presentation.basic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.listeners2.FragmentClickListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentUserAccessAddedBinding
import org.dorbezo.ismcpro.utils.viewBinding

class EditSuccessFragment() : Fragment(R.layout.fragment_user_access_added) {

    private val binding by viewBinding(FragmentUserAccessAddedBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvHintAdded.setText(R.string.base_success)
        // `INVISIBLE` keeps the icon's space in the layout, so surrounding views stay in place.
        binding.passwordIc.visibility = View.INVISIBLE

        binding.imageView5.setImageResource(R.drawable.ic_success)

        // Opened by a fragment transaction, so closing pops the back stack.
        binding.btnClose.setOnClickListener(FragmentClickListener(0, this))
    }
}
