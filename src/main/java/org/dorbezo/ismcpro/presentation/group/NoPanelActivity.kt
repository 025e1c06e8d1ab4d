/*
 * Shows the screen for an account with no panel, with one button that opens the installer app and
 * one that exits. The binding is inflated on first use and set as content before the view model is
 * fetched, and both click listeners receive this activity and the code 0x2.
 */
package org.dorbezo.ismcpro.presentation.group

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.handlers.ActionClickListener
import app.ui.handlers.OptionClickListener
import org.dorbezo.ismcpro.databinding.NoPanelActivityBinding

class NoPanelActivity : AppCompatActivity() {
    private val binding: NoPanelActivityBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        NoPanelActivityBinding.inflate(layoutInflater)
    }
    lateinit var viewModel: NoPanelViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel= ViewModelProvider(this).get(NoPanelViewModel::class.java)

        binding.run {
            btnUproxInstaller.setOnClickListener(ActionClickListener(this@NoPanelActivity, 0x2))
            btnExit.setOnClickListener(OptionClickListener(this@NoPanelActivity, 0x2))
        }
    }
}
