package ru.telvolin.search.presentation.utils

import android.graphics.Bitmap
import ru.telvolin.search.presentation.extensions.getResizedBitmap
import ru.telvolin.search.presentation.extensions.scaleBitmap

object BitmapUtil {
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap = bitmap.scaleBitmap(newWidth, newHeight)

    @JvmStatic
    fun getResizedBitmap(bitmap: Bitmap, maxSize: Int): Bitmap? = bitmap.getResizedBitmap(maxSize)
}
