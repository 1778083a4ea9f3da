package ru.telvolin.search.presentation.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.Base64
import java.io.ByteArrayOutputStream

private const val DATA_HEADER = "data:image/jpeg;base64,"

fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap {
    val scaledBitmap: Bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val scaleX: Float = newWidth.toFloat() / this.width
    val scaleY: Float = newHeight.toFloat() / this.height
    val scaleMatrix: Matrix = Matrix()
    scaleMatrix.setScale(scaleX, scaleY)
    val canvas: Canvas = Canvas(scaledBitmap)
    canvas.drawBitmap(this, scaleMatrix, null)
    return scaledBitmap
}

fun Bitmap?.encodeDataUri(): String? {
    return encodeDataUri(256, 256, 80)
}

fun Bitmap?.encodeDataUri(width: Int, height: Int, quality: Int): String? {
    if (this == null) {
        return null
    } else {
        try {
            var scaledBitmap: Bitmap = this
            if (scaledBitmap.getWidth() != width || scaledBitmap.getHeight() != height) {
                scaledBitmap = scaledBitmap.scaleBitmap(width, height)
            }

            val baos = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, quality, baos)

            val byteArray = baos.toByteArray()
            val encodedImage = Base64.encodeToString(byteArray, 2)
            return if (encodedImage != null && encodedImage.length != 0) DATA_HEADER + encodedImage else null
        } catch (e: Exception) {
            return null
        }
    }
}

fun String?.decodeDataUri(): Bitmap? {
    return if (this == null) {
        null
    } else {
        try {
            val byteArray = Base64.decode(this.replace(DATA_HEADER, ""), 0)

            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: Exception) {
            null
        }
    }
}

fun Bitmap.getResizedBitmap(maxSize: Int): Bitmap? {
    val width = this.width
    val height = this.height
    val bitmapRatio = width.toFloat() / height.toFloat()

    var finalWidth = maxSize
    var finalHeight = maxSize

    if (bitmapRatio > 1) {
        finalHeight = (maxSize / bitmapRatio).toInt()
    } else {
        finalWidth = (maxSize * bitmapRatio).toInt()
    }

    return Bitmap.createScaledBitmap(this, finalWidth, finalHeight, true)
}

fun Bitmap.getRoundBitmap(): Bitmap? {
    val width = this.width
    val height = this.height

    val circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(circleBitmap)

    val path = Path()
    path.addCircle(
        (width - 1).toFloat() / 2,
        (height - 1).toFloat() / 2,
        Math.min(width, height) / 2f,
        Path.Direction.CCW
    )

    canvas.clipPath(path)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawBitmap(
        this,
        Rect(0, 0, this.width, this.height),
        Rect(0, 0, width, height),
        paint
    )

    return circleBitmap
}
