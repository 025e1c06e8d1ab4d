package app.logging.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import org.dorbezo.ismcpro.presentation.settings.logging.Log
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment

/**
 * Composable lambda that calls RESTView again with the captured log, dynamic flag and flags.
 */
class RestViewContent(val fragment: LoggerFragment,val log : Log, private val dynamic: Boolean, private val flags: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit>{
    override fun invoke(composer: Composer?, changed: Int) {
        // Sets bit 0 of the flags captured at construction before updateChangedFlags adjusts them.
        val current = flags or 1
        val force = updateChangedFlags(current);
        fragment.RESTView(log,dynamic, composer, force);
    }
}
