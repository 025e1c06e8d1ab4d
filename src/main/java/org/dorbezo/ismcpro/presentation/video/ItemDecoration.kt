/*
 * Reserves a gap the height of the divider below each row except the last, then paints the divider
 * into that gap. getItemOffsets and onDraw apply the same position test, so every painted divider
 * falls in space that was reserved for it.
 */
package org.dorbezo.ismcpro.presentation.video

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every row but the last, across the list's padded width.
 */
class ItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        // Rows with NO_POSITION (for example a row being removed) and the last row get no gap.
        // With a missing or empty adapter, lastPosition is -1, so no row qualifies. A negative
        // intrinsic height (a drawable without a size) is clamped to 0.
        if (position != RecyclerView.NO_POSITION && position < lastPosition) {
            outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // This must match the test in getItemOffsets, or a divider would be drawn over a row
            // that has no gap below it.
            if (position == RecyclerView.NO_POSITION || position >= lastPosition) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just past the child's bottom margin and follows translationY, so
            // it moves with rows that are animating.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(0))
            divider.draw(canvas)
        }
    }
}
