package ru.telvolin.search.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** ViewPager whose swiping can be limited to one direction or switched off. */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    enum class SwipeDirection { All, LEFT, RIGHT, NONE }

    private var direction = SwipeDirection.All
    private var initialX = 0f

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        this.direction = direction
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        isSwipeAllowed(event) && super.onTouchEvent(event)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        isSwipeAllowed(event) && super.onInterceptTouchEvent(event)

    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (direction == SwipeDirection.All) return true
        if (direction == SwipeDirection.NONE) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialX = event.x
            return true
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            val diffX = event.x - initialX
            if (diffX > 0 && direction == SwipeDirection.RIGHT) return false
            if (diffX < 0 && direction == SwipeDirection.LEFT) return false
        }
        return true
    }
}
