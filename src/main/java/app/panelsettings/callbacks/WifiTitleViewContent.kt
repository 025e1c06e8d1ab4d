/*
 * A composable lambda that draws the panel info fragment's WifiTitleView when invoked inside a
 * composition.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelInfoFragment

class WifiTitleViewContent(
    private val fragment: PanelInfoFragment,
    private val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.WifiTitleView()
    }
}
