/*
 * Activity that only shows the empty-groups layout through view binding.
 */
package org.dorbezo.ismcpro.presentation

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlin.LazyThreadSafetyMode

import org.dorbezo.ismcpro.databinding.ActivityEmptyGroupsBinding

class EmptyGroupsActivity : AppCompatActivity() {

    /**
     * NONE skips locking because the binding is only used on the main thread; it is inflated on
     * first access, inside onCreate.
     */
    private val binding: ActivityEmptyGroupsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEmptyGroupsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

}
