/*
 * Loads the image named by the injected imageUrl into a PhotoView and attaches a PhotoViewAttacher
 * to that view.
 */
package com.norvafen.module_chat.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.hzy.selector.util.GlideUtil
import com.norvafen.module_chat.R
import com.nornelix.module_base.activity.BaseActivity

class PreviewImageActivity : BaseActivity() {

    @Autowired
    @JvmField
    var imageUrl:String? = null

    override fun initLayout() = R.layout.activity_preview_image

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because imageUrl stays null until injection fills it from the
        // intent.
        ARouter.getInstance().inject(this)
        if (imageUrl != null && findViewById<PhotoView>(R.id.photoView) != null){
            GlideUtil.loadImage(applicationContext,imageUrl!!,findViewById<PhotoView>(R.id.photoView),false)
        }
        // The attacher is set up whenever the view exists, even when no URL was given and nothing
        // was loaded.
        if (findViewById<PhotoView>(R.id.photoView) != null){
            val photoViewAttacher = PhotoViewAttacher(findViewById<PhotoView>(R.id.photoView))
            photoViewAttacher.update()
        }
    }
}
