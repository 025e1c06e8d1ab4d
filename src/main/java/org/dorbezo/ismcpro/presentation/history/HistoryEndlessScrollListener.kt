package org.dorbezo.ismcpro.presentation.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class HistoryEndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    // The minimum amount of items to have below your current scroll position before loading more.
    private val visibleThreshold = 5
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            var maxSize = 0
            for (i in lastVisibleItemPositions.indices) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i]
                } else if (lastVisibleItemPositions[i] > maxSize) {
                    maxSize = lastVisibleItemPositions[i]
                }
            }
            maxSize
        } else if (layoutManager is GridLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            layoutManager.findLastVisibleItemPosition()
        }
        // A shrinking list means the data was reset, so paging restarts; when it is empty, loading
        // stays true until new items arrive.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 0
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }
        // Growth in item count ends the wait for the previous load and records the new total.
        if (loading && totalItemCount > previousTotalItemCount) {
            this.loading = false
            this.previousTotalItemCount = totalItemCount
        }
        // With 20 items and the last visible at position 16, 16 + 5 > 20 triggers the next page.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Pre-increment makes the first request page 1, and loading blocks repeats until the
            // count grows.
            onLoadMore(++currentPage, totalItemCount)
            this.loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

}
