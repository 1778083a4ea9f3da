package ru.telvolin.search.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.dp2px

/** Divider under each item but the last, inset by leftDp/rightDp, with spaceDp of room below the item. */
class ItemDecoration(
    context: Context,
    leftDp: Int,
    rightDp: Int,
    spaceDp: Int = 0
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, R.drawable.devider_line)
    private val left = leftDp.dp2px()
    private val right = rightDp.dp2px()
    private val space = spaceDp.dp2px()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space + (divider?.intrinsicHeight ?: 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + space
            divider.setBounds(parent.paddingLeft + left, top, parent.width - parent.paddingRight - right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
