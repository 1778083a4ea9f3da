package ru.telvolin.search.presentation.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.showAnimation

/** Round avatar: the container's bitmap, or its acronym on a circle of its colour. */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface AvatarContainer {
        fun getAvatarColorAsColor(): Int
        fun getNameAcronym(): String
        fun getRoundedAvatar(): Bitmap?
        fun setRoundedAvatar(bitmap: Bitmap?)
    }

    private var mContainer: AvatarContainer? = null
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    val container: AvatarContainer?
        get() = mContainer

    fun setContainer(container: AvatarContainer?) {
        mContainer = container
        setImageBitmap(container?.getRoundedAvatar())
        invalidate()
    }

    fun setVisibleWithAnimation(visible: Boolean) {
        if (visible == (visibility == View.VISIBLE)) return
        if (visible) showAnimation() else concealAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        val container = mContainer
        if (container == null || drawable != null) {
            super.onDraw(canvas)
            return
        }
        val radius = Math.min(width, height) / 2f
        circlePaint.color = container.getAvatarColorAsColor()
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
        textPaint.textSize = radius * 0.8f
        canvas.drawText(container.getNameAcronym(), width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
