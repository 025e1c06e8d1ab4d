package app.history.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

// Refreshes the picture states every 5 seconds while the scope is active.
internal suspend fun CoroutineScope.pollPictureState(fragment: HistoryFragment) {
    while (isActive) {
        // Waits before each refresh, so the first one comes 5 s after starting.
        delay(5000)
        fragment.asyncPictureStateUpdate()
    }
}
