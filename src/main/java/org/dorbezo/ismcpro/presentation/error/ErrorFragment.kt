/*
 * Shows an error dialog whose hint includes the given code and logs an analytics event for it;
 * both buttons only dismiss it. newInstance sets the code, and the saved-state bundle keeps it
 * across recreation. A static flag is set in onStart and cleared in onDestroy, so other code can
 * ask isErrorFragmentOpened whether a dialog is up.
 */
package org.dorbezo.ismcpro.presentation.error

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.ErrorFragmentBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class ErrorFragment: BaseDialogFragment(R.layout.error_fragment) {
    lateinit var viewModel: ErrorViewModel
    private val binding by viewBinding(ErrorFragmentBinding::bind)
    private var errorCode: String? = null
    private lateinit var firebaseAnalytic: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null, so the value from newInstance stays.
        savedInstanceState?.let { errorCode = it.getString("error_code") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("error_code", errorCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        errorFragmentOpened = false
    }

    override fun onStart() {
        super.onStart()
        errorFragmentOpened = true
        viewModel = ViewModelProvider(this).get(ErrorViewModel::class.java)
        firebaseAnalytic = FirebaseAnalytics.getInstance(requireContext())

        val errorMessage = errorCode ?: ""
        binding.tvHint.text = getString(R.string.features_error_something_wrong_hint, errorMessage)
        // The code is left-padded with zeros to at least three characters. So "7" logs oops_007,
        // an empty code logs oops_000, and "12345" stays oops_12345.
        firebaseAnalytic.logEvent("oops_${errorMessage.reversed().padEnd(3, '0').reversed()}") {
            param("error", errorMessage)
        }

        binding.btnRetry.setOnClickListener {
            this.dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Shared by every instance of the fragment.
         */
        private var errorFragmentOpened = false
        fun newInstance(errorCode: String?) = ErrorFragment().apply {
            this.errorCode = errorCode
        }

        fun isErrorFragmentOpened() = errorFragmentOpened
    }
}
