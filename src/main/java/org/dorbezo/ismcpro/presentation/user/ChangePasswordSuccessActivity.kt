package org.dorbezo.ismcpro.presentation.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.LazyThreadSafetyMode
import org.dorbezo.ismcpro.databinding.ActivityChangePasswordSuccessBinding

class ChangePasswordSuccessActivity : AppCompatActivity() {

    /**
     * The binding is only touched on the main thread, so lazy needs no locking. It is first built
     * by setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangePasswordSuccessBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Closing is the only action here, which returns to whatever screen launched this one.
        binding.btnNextToLogin.setOnClickListener { finish() }
    }
}
