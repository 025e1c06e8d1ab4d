package app.logging.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.settings.logging.Log
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment

/**
 * Composable that calls BasicView again for the same fragment and log.
 */
class BasicViewContent(val fragment: LoggerFragment, val log: Log, private val flags: Int) {
    @Composable
    fun invoke() {
        fragment.BasicView(log)
     }
}
