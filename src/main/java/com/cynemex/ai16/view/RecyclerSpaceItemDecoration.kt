/*
 * Splits each column gap between the two neighbouring items, so every item loses the same total
 * width.
 */
package com.cynemex.ai16.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Grid gaps: hSpacing px between columns, vSpacing px between rows, none at the edges. */
class RecyclerSpaceItemDecoration(private val spanCount: Int, private val hSpacing: Int, private val vSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item that is being removed reports NO_POSITION, and it keeps whatever offsets it
        // already had.
        if (position < 0) return
        val column = position % spanCount
        // With spanCount 3 and hSpacing 30, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0. Each gap then adds up to 30.
        outRect.left = column * hSpacing / spanCount
        outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
        outRect.top = if (position >= spanCount) vSpacing else 0
    }
}
