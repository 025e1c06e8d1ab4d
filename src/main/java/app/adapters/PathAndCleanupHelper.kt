/*
 * A stateless object that fills four interfaces with fixed behaviour: an identity Double function,
 * a splash condition that never holds, a database wipe and a tab strategy that does nothing. Its
 * companion functions append runs of absolute and relative segments to a PathBuilder, and each one
 * continues from the builder's current point unless it moves first.
 */
package app.adapters

import android.database.sqlite.SQLiteDatabase

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.core.splashscreen.SplashScreen

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PathAndCleanupHelper : DoubleFunction, SplashScreen.KeepOnScreenCondition, SQLiteEventStore.a_2, TabLayoutMediator.TabConfigurationStrategy {

    override fun invoke(p0: Double): Double {
        return p0
    }

    /**
     * Returning false means the splash screen is never kept on screen.
     */
    override fun shouldKeepOnScreen(): Boolean = false

    // Clears all stored events and transport contexts.
    override fun apply(p0: Any?): Any? {
        val database = p0 as SQLiteDatabase
        // A null where clause deletes every row; events are cleared before transport_contexts.
        database.delete("events", null, arrayOf())
        database.delete("transport_contexts", null, arrayOf())
        return null
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    companion object {
        @JvmStatic
        fun createPath(f: Float, f2: Float, f3: Float, f4: Float): PathBuilder = PathBuilder().apply {
            moveTo(f, f2)
            horizontalLineTo(f3)
            verticalLineTo(f4)
        }

        @JvmStatic
        fun drawHorizontalVertical(builder: PathBuilder, f: Float, f2: Float, f3: Float, f4: Float) {
            // Starting from the current point (x0, y0), the arguments (1, 2, 3, 4) trace (1, y0) →
            // (1, 2) → (3, 2) → (3, 4).
            builder.horizontalLineTo(f)
            builder.verticalLineTo(f2)
            builder.horizontalLineTo(f3)
            builder.verticalLineTo(f4)
        }

        @JvmStatic
        fun drawMoveHorizontalRelative(builder: PathBuilder, f: Float, f2: Float, f3: Float, f4: Float) {
            builder.moveTo(f, f2)
            builder.horizontalLineTo(f3)
            // Only the last segment is relative: with (0, 0, 10, 5) the path ends at (10, 5).
            builder.verticalLineToRelative(f4)
        }

        @JvmStatic
        fun drawHorizontalLineRelative(builder: PathBuilder, f: Float, f2: Float, f3: Float, f4: Float) {
            builder.horizontalLineTo(f)
            // The offset (f2, f3) is measured from the point reached by the first horizontal line.
            builder.lineToRelative(f2, f3)
            builder.horizontalLineTo(f4)
        }
    }
}
