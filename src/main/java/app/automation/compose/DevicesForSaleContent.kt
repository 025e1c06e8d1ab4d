/*
 * Gives callers a no-argument composable that renders the fragment's DevicesForSale content.
 */
package app.automation.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

/**
 * Shows only DevicesForSale.
 */
class DevicesForSaleContent(private val fragment: AutomationFragment) {
    @Composable
    fun invoke() {
        return fragment.DevicesForSale()
    }
}
