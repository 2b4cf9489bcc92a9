/*
 * The images list is the one source that both the pager adapter and the delete path read. initView
 * fills it, builds the pager, and places the counter. Deleting changes the list only after the
 * server confirms; it then forces every page to rebuild and redraws the counter. zoomFromCell runs
 * only when the WIDTH extra is present.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.chrisbanes.photoview.PhotoView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 看大图：imageList 从 mCurrentIndex 起，可左右翻；带 LEFT、TOP、WIDTH、HEIGHT 时从那一格放大开来。
 * showDelete 时可把照片从自己的相册删去，并以事件 11 告知相册页
 */
@Route(path = "/module_mine/previewImage")
class PreviewImageActivity : BaseActivity() {
    /**
     * Change this list only together with a notifyDataSetChanged, or the pager's count goes stale.
     */
    private val images = ArrayList<String>()
    /**
     * Assigned in initView before any page listener or delete callback can read it.
     */
    private lateinit var pager: ViewPager

    override fun initLayout() = R.layout.activity_preview_images

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra gives an empty pager.
        images.addAll(intent.getStringArrayListExtra("imageList") ?: arrayListOf())
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setLeftClickListener { finish() }
        // Delete is offered only when the caller asks for it.
        if (intent.getBooleanExtra("showDelete", false)) {
            titleView.rightText.text = "删除"
            titleView.setRightClickListener { confirmDelete() }
        }
        pager = findViewById(R.id.viewPager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view == item

            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so after a
            // removal no page keeps showing a deleted image.
            override fun getItemPosition(item: Any) = POSITION_NONE

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photo = PhotoView(container.context)
                GlideUtil.loadImage(applicationContext, images[position], photo, false)
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return photo
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex()
        })
        // Set before the first counter draw so the counter starts at the requested page.
        pager.currentItem = intent.getIntExtra("mCurrentIndex", 0)
        // Drawn once here because opening at index 0 causes no page change and so no
        // onPageSelected call.
        showIndex()
        if (intent.hasExtra("WIDTH")) zoomFromCell()
    }

    private fun showIndex() {
        // The counter is one-based: on the second of five images it reads 2/5.
        findViewById<TextView>(R.id.tv_index).text = "${pager.currentItem + 1}/${images.size}"
    }

    /** 从点中的那一格（中心 LEFT、TOP，大小 WIDTH×HEIGHT）放大到整屏 */
    private fun zoomFromCell() {
        val screen = resources.displayMetrics
        // LEFT and TOP become the scale pivot, so the pager grows outward from the tapped cell.
        pager.pivotX = intent.getIntExtra("LEFT", 0).toFloat()
        pager.pivotY = intent.getIntExtra("TOP", 0).toFloat()
        // The start scale is cell size over screen size. Example: a 360-pixel-wide cell on a
        // 1080-pixel screen gives 0.33. A missing HEIGHT falls back to the screen height, which
        // gives a scale of 1.
        pager.scaleX = intent.getIntExtra("WIDTH", screen.widthPixels).toFloat() / screen.widthPixels
        pager.scaleY = intent.getIntExtra("HEIGHT", screen.heightPixels).toFloat() / screen.heightPixels
        // Animates both axes back to full size over 300 ms.
        pager.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    private fun confirmDelete() {
        val dialog = PromptDialog()
        dialog.setTitle("提示")
        dialog.setMessage("确定删除这张照片？")
        dialog.setCancel("取消")
        dialog.setConfirm("删除")
        dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
            // Captured when the user confirms, so the reply removes the image that was showing at
            // that moment.
            val index = pager.currentItem
            RequestUtil(this, RequestParamsUtil(this).deleteAlbum(images[index])).sendRequest("deleteAlbum", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    // The removed index is the payload, so the album page can drop the same
                    // position. The second event carries nothing.
                    EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_ALBUM_LIST, index))
                    EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                    // Local removal waits for server success, so a failed delete keeps the image.
                    images.removeAt(index)
                    // Deleting the last image closes the viewer instead of leaving an empty pager.
                    if (images.isEmpty()) return finish()
                    // The pager stays on the same index, which now holds the next image. If the
                    // end was removed, it moves to the new last image.
                    pager.adapter?.notifyDataSetChanged()
                    showIndex()
                }

                override fun onRequestError() {}
            })
        })
        dialog.show(supportFragmentManager, "deletePhoto")
    }
}
