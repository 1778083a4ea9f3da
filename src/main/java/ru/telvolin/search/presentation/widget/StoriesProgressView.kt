package ru.telvolin.search.presentation.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import ru.telvolin.search.presentation.extensions.dp2px

/** Row of segment bars, one per story, each filling over its story's duration. */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    val progressBars = ArrayList<PausableProgressBar>()
    private var listener: StoriesListener? = null
    private var current = -1
    private var isReverse = false
    private var isSkip = false

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: StoriesListener) {
        this.listener = listener
    }

    fun setStoriesCountWithDurations(durations: LongArray) {
        removeAllViews()
        progressBars.clear()
        durations.forEachIndexed { i, duration ->
            val bar = PausableProgressBar(context, duration) { onBarFinished(i) }
            addView(bar, LayoutParams(0, 2.dp2px(), 1f).apply { if (i > 0) marginStart = 4.dp2px() })
            progressBars.add(bar)
        }
    }

    fun skip() {
        if (current !in progressBars.indices) return
        isSkip = true
        progressBars[current].changePosition(true, true)
    }

    fun reverse() {
        if (current !in progressBars.indices) return
        isReverse = true
        progressBars[current].changePosition(false, true)
    }

    fun pause() {
        progressBars.getOrNull(current)?.pause()
    }

    fun resume() {
        progressBars.getOrNull(current)?.resume()
    }

    fun destroy() {
        progressBars.forEach { it.clear() }
    }

    private fun onBarStarted(index: Int) {
        current = index
    }

    private fun onBarFinished(index: Int) {
        if (isReverse) {
            isReverse = false
            if (index > 0) {
                progressBars[index - 1].changePosition(false, false)
                progressBars[index - 1].startProgress()
            } else {
                progressBars[index].startProgress()
            }
            listener?.onPrev()
            return
        }
        isSkip = false
        if (index + 1 < progressBars.size) {
            progressBars[index + 1].startProgress()
            listener?.onNext()
        } else {
            listener?.onComplete()
        }
    }

    inner class PausableProgressBar(
        context: Context,
        private val duration: Long,
        private val onFinished: () -> Unit
    ) : View(context) {

        private val backPaint = Paint().apply { color = Color.argb(80, 255, 255, 255) }
        private val frontPaint = Paint().apply { color = Color.WHITE }
        private var progress = 0f
        private var animator: ValueAnimator? = null

        fun startProgress() {
            onBarStarted(progressBars.indexOf(this))
            clear()
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = this@PausableProgressBar.duration
                interpolator = LinearInterpolator()
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (animator === animation) onFinished()
                    }
                })
                start()
            }
        }

        /** Sets the bar full or empty; with callback the bar's end is reported as if it had run. */
        fun changePosition(full: Boolean, callback: Boolean) {
            val running = animator
            animator = null
            running?.cancel()
            progress = if (full) 1f else 0f
            invalidate()
            if (callback) onFinished()
        }

        fun pause() {
            animator?.pause()
        }

        fun resume() {
            animator?.resume()
        }

        fun clear() {
            val running = animator
            animator = null
            running?.cancel()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backPaint)
            canvas.drawRect(0f, 0f, width * progress, height.toFloat(), frontPaint)
        }
    }
}
