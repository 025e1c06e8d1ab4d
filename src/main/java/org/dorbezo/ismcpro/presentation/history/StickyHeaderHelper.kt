/*
 * Item decoration that draws a pinned section header over the top of a RecyclerView. On each draw
 * it binds one reused header holder to the first visible child's position, measures it and lays it
 * out at the top. It then finds the child that spans the header's bottom edge. If that child is a
 * header, the pinned header is shifted up so the incoming one seems to push it away.
 */
package org.dorbezo.ismcpro.presentation.history

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderHelper<VH : RecyclerView.ViewHolder>(private val adapter: DecorationAdapter<VH>) :
    RecyclerView.ItemDecoration() {

    /**
     * Created on the first draw and reused; it is rebound on every frame rather than recreated.
     */
    private var headerViewHolder: VH? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // With an empty list nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return
        if (headerViewHolder == null) {
            headerViewHolder = adapter.onCreateHeaderViewHolder(parent)
        }
        adapter.onBindHeaderViewHolder(headerViewHolder!!, topChildPosition)
        val headerView = headerViewHolder!!.itemView

        // Measure the header view
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // The width is the parent width minus horizontal padding, honouring the header's own
        // layout width. The height is unspecified, so the header can wrap its content.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)
        headerView.measure(childWidthSpec, childHeightSpec)

        // Layout the header view
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
        var translateY = headerView.bottom
        var intersectingChild: View? = null

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Margins widen each child's span. The cast needs MarginLayoutParams, which
            // RecyclerView.LayoutParams extends. Example: with the header bottom at 60, a child
            // spanning 40 to 120 matches.
            if (child.bottom + child.layoutParams.let { (it as ViewGroup.MarginLayoutParams).bottomMargin } > translateY && child.top - child.layoutParams.let { (it as ViewGroup.MarginLayoutParams).topMargin } <= translateY) {
                intersectingChild = child
                break
            }
        }

        intersectingChild?.let {
            val isHeader = adapter.isHeader(parent.getChildAdapterPosition(it))
            if (isHeader) {
                c.save()
                // Example: a header height of 60 and an incoming header top at 40 give a shift of
                // -20, so the two headers meet edge to edge.
                c.translate(0f, (it.top - headerView.height).toFloat())
                headerView.draw(c)
                c.restore()
            } else {
                c.save()
                c.translate(0f, 0f)
                headerView.draw(c)
                c.restore()
            }
        }
    }

    /**
     * The adapter must build one header holder, bind it for any item position, and tell header
     * rows from other rows.
     */
    interface DecorationAdapter<VH : RecyclerView.ViewHolder> {
        fun onCreateHeaderViewHolder(parent: ViewGroup): VH
        fun onBindHeaderViewHolder(viewHolder: VH, position: Int)
        fun isHeader(position: Int): Boolean
    }
}
