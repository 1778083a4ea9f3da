package ru.telvolin.search.domain.interactors

import android.content.Context
import android.graphics.Color
import android.graphics.Paint

import ru.telvolin.search.presentation.utils.ScreenUtil

class GetAvatarWithDevice(@JvmField val appContext: Context) {

    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField val mTextWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField val mTextBlackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mTextWhitePaint.color = Color.WHITE
        mTextWhitePaint.textSize = 36 * ScreenUtil.mScaledDensity
        mTextWhitePaint.style = Paint.Style.FILL
        mTextWhitePaint.textAlign = Paint.Align.CENTER

        mTextBlackPaint.color = Color.BLACK
        mTextBlackPaint.textSize = 36 * ScreenUtil.mScaledDensity
        mTextBlackPaint.style = Paint.Style.FILL
        mTextBlackPaint.textAlign = Paint.Align.CENTER
    }

}
