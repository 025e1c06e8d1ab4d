package org.dorbezo.ismcpro.presentation.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.soltavo.handlers.MultiActionClickListener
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
        // This screen opens as the only activity of its task, so the button restarts the app at
        // SplashActivity (MultiActionClickListener's last branch) and closes this screen.
        binding.btnNextToLogin.setOnClickListener(MultiActionClickListener(this, 4))
    }
}
