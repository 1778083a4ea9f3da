package ru.telvolin.search.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Swipe-to-reveal row: its only child may be wider than the row (a WRAP_CONTENT width is
 * measured unbounded); a horizontal swipe scrolls the extra part, the action pane, into view.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    interface OnSwipeListener {
        fun onChange(direction: Direction) {}
        fun onOpen(direction: Direction) {}
        fun onClose() {}
    }

    @set:JvmName("setSwipeEnabledValue")
    var isSwipeEnabled = true

    private var listener: OnSwipeListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startScroll = 0
    private var dragging = false

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        this.listener = listener
    }

    fun setSwipeEnabled(enabled: Boolean) {
        isSwipeEnabled = enabled
    }

    fun collapse(animated: Boolean) {
        if (scrollX == 0) return
        scrollTo(0, 0)
        listener?.onClose()
    }

    private val maxScroll: Int
        get() = if (childCount == 0) 0 else Math.max(0, getChildAt(0).measuredWidth - width)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount == 0) return
        val child = getChildAt(0)
        if (child.layoutParams.width == LayoutParams.WRAP_CONTENT) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount == 0) return
        val child = getChildAt(0)
        child.layout(paddingLeft, paddingTop, paddingLeft + child.measuredWidth, paddingTop + child.measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startScroll = scrollX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                val x = (startScroll + downX - ev.x).toInt().coerceIn(0, maxScroll)
                if (x != scrollX) {
                    listener?.onChange(if (x > scrollX) Direction.LEFT else Direction.RIGHT)
                    scrollTo(x, 0)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (scrollX > maxScroll / 2) {
                    scrollTo(maxScroll, 0)
                    listener?.onOpen(Direction.LEFT)
                } else {
                    collapse(false)
                }
            }
        }
        return true
    }
}
