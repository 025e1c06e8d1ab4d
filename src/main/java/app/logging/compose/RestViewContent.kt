package app.logging.compose

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.settings.logging.Log
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment

/**
 * Composable that calls RESTView again with the captured log and dynamic flag.
 */
class RestViewContent(val fragment: LoggerFragment,val log : Log, private val dynamic: Boolean, private val flags: Int) {
    @Composable
    fun invoke() {
        fragment.RESTView(log,dynamic);
    }
}
