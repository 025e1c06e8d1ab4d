package app.automation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

/**
 * Shows only DevicesForSale and ignores the Composer and Int arguments.
 */
class DevicesForSaleContent(private val fragment: AutomationFragment) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        return fragment.DevicesForSale()
    }
}
