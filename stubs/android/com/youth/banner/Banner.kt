// Stand-in for the Banner library 1.x (com.youth.banner), which no registry serves: a pager that shows its images
// through the given ImageLoader, turns them over every delayTime milliseconds when auto-play is on, and reports
// clicks by position.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var images: List<Any> = listOf()
    private var imageLoader: ImageLoader? = null
    private var listener: OnBannerListener? = null
    private var autoPlay = true
    private var delayTime = 2000
    /**
     * Jumps from the last image back to the first and keeps turning during touches, while the
     * library loops smoothly and pauses on touch.
     */
    private val turn = object : Runnable {
        override fun run() {
            if (images.isNotEmpty()) currentItem = (currentItem + 1) % images.size
            postDelayed(this, delayTime.toLong())
        }
    }

    /**
     * Style and indicator gravity are ignored and no indicator is drawn, unlike the library.
     */
    fun setBannerStyle(style: Int) = this

    fun setIndicatorGravity(gravity: Int) = this

    fun setImageLoader(loader: ImageLoader) = apply { imageLoader = loader }

    fun setImages(list: List<Any>) = apply { images = list }

    fun setBannerAnimation(transformer: Class<out PageTransformer>) = apply { setPageTransformer(true, transformer.newInstance()) }

    fun isAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun setDelayTime(delayTime: Int) = apply { this.delayTime = delayTime }

    fun setOnBannerListener(listener: OnBannerListener) = apply { this.listener = listener }

    fun start() = apply {
        adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = imageLoader!!.createImageView(context)
                imageLoader!!.displayImage(context, images[position], view)
                view.setOnClickListener { listener?.OnBannerClick(position) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        removeCallbacks(turn)
        if (autoPlay) postDelayed(turn, delayTime.toLong())
    }
}

object Transformer {
    @JvmField
    val DepthPage: Class<out ViewPager.PageTransformer> = DepthPageTransformer::class.java
}

/** Fades the page out and shrinks it as it moves on. */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= 0f) 1f else 1f - position.coerceAtMost(1f)
        val scale = if (position <= 0f) 1f else 0.75f + 0.25f * (1f - position.coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
    }
}
