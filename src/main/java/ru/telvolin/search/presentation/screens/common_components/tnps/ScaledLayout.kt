/*
 * A one-child FrameLayout that shrinks its child as the user drags downward and reports a collapse
 * past a threshold. onInterceptTouchEvent records the start point and velocity, and claims the
 * gesture on a downward move when canScale agrees. onTouchEvent then adds the downward travel to
 * CURRENT_SLIDE, maps it through a decelerating curve to a scale between 1 and maxScale, and calls
 * onCollapse once travel exceeds ANCHOR. Lifting, cancelling or a second pointer animates the
 * child back to full size.
 */
package ru.telvolin.search.presentation.screens.common_components.tnps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.math.max

internal class ScaledLayout constructor(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    var onCollapse: () -> Unit = {}
    /**
     * Receives dx, dy and the x and y velocities in pixels per second; returning true makes the
     * layout intercept the move.
     */
    var canScale: (Int, Int, Float, Float) -> Boolean = { _, _, _, _ -> true }

    /**
     * Downward travel in pixels at which the child reaches maxScale and further drag triggers
     * collapse.
     */
    private val ANCHOR = 600f
    private val interpolator = DecelerateInterpolator(0.75f)
    private val maxScale = 0.55f

    private var velocityTracker = VelocityTracker.obtain()

    /**
     * dx and dy are previous minus current, so a negative dy means the finger moved down.
     */
    private fun calculateDelta(event: MotionEvent) {
        val y = event.y.toInt()
        val x = event.x.toInt()
        dy = (previousY - y)
        dx = (previousX - x)
        previousX = x
        previousY = y
    }

    private var previousX = 0
    private var previousY = 0
    private var dx = 0
    private var dy = 0
    private var CURRENT_SLIDE = 0f
    private var collapsed = false

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Resets per-gesture state so a new drag starts from full size and can call onCollapse
            // again.
            MotionEvent.ACTION_DOWN -> {
                velocityTracker = VelocityTracker.obtain()
                CURRENT_SLIDE = 0f
                collapsed = false
                previousX = event.x.toInt()
                previousY = event.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                calculateDelta(event)
                velocityTracker.addMovement(event)
                velocityTracker.computeCurrentVelocity(1000)

                if (dy < 0)
                    if (canScale(dx, dy, velocityTracker.xVelocity, velocityTracker.yVelocity)) {
                        velocityTracker.recycle()
                        return true
                    }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_UP -> velocityTracker.recycle()
        }

        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onTouchEvent scales getChildAt(0), so exactly one child is enforced at every layout
        // pass.
        if (childCount != 1)
            throw IllegalArgumentException("Layout must have only 1 child, current children count = $childCount")
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker.recycle()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                calculateDelta(event)

                // once dragged past the anchor the layout collapses instead of shrinking further
                if (CURRENT_SLIDE > ANCHOR) {
                    // onCollapse fires once per gesture, since collapsed stays true until the next
                    // intercepted ACTION_DOWN.
                    if (!collapsed) onCollapse()
                    collapsed = true
                    return true
                }

                val child = getChildAt(0)

                CURRENT_SLIDE -= dy
                // Clamped at 0 so dragging back above the start point cannot enlarge the child
                // past scale 1.
                CURRENT_SLIDE = max(0f, CURRENT_SLIDE)

                val percent = minOf(CURRENT_SLIDE, ANCHOR) / ANCHOR
                val interpolation = interpolator.getInterpolation(percent)
                // Example: CURRENT_SLIDE 300 gives percent 0.5, interpolation 1 - 0.5^1.5 ≈ 0.646,
                // scale 0.55 + 0.45 × 0.354 ≈ 0.71; 0 gives 1 and 600 gives 0.55.
                val scale = maxScale + (1f - maxScale) * (1f - interpolation)
                child.scaleX = scale
                child.scaleY = scale
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val child = getChildAt(0)
                // Only the child's scale is restored here; CURRENT_SLIDE keeps its value until the
                // next ACTION_DOWN is intercepted.
                child.animate().scaleX(1f).scaleY(1f).setInterpolator(LinearInterpolator()).start()
                return true
            }
        }
        return false
    }
}
