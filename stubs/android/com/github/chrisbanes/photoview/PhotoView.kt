// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: an image view that zooms with
// two fingers, through its attacher.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        PhotoViewAttacher(this)
    }
}

class PhotoViewAttacher(private val imageView: ImageView) {
    private val matrix = Matrix()
    private val detector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Pinch scaling only, with no bounds; the library also pans, zooms on double tap and
            // keeps the scale between its minimum and maximum.
            matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageView.imageMatrix = matrix
            return true
        }
    })

    init {
        imageView.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    /** Back to the whole image, after the drawable changed. */
    fun update() {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        val drawable = imageView.drawable ?: return
        val scale = minOf(imageView.width.toFloat() / drawable.intrinsicWidth, imageView.height.toFloat() / drawable.intrinsicHeight)
        matrix.setScale(scale, scale)
        imageView.imageMatrix = matrix
    }
}
