/*
 * Converts dp and sp sizes to whole pixels using the context's display metrics.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import android.util.TypedValue

object ViewUtil {

    /**
     * toInt truncates, so 1.5 px becomes 1.
     */
    fun dpToPx(context: Context, value: Float): Int = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
        .toInt()

    fun spToPx(context: Context, value: Float): Int = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
        .toInt()

}
