/*
 * Displays a title and a body of text that arrive as route extras, under a transparent status bar.
 * Injection has to run before the two text views are filled.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

@Route(path = "/module_mine/WebsiteActivity")
class WebsiteActivity : BaseActivity() {
	override fun initLayout(): Int {
		return R.layout.activity_website
	}

	@JvmField
	@Autowired
	var title: String? = ""

	@JvmField
	@Autowired
	var content: String? = ""

	override fun initView(bundle: Bundle?) {
		// Until this runs, title and content still hold their empty defaults.
		ARouter.getInstance().inject(this)
		// Alpha 0 leaves the status bar fully transparent, and the title view is offset so it is
		// not drawn beneath it.
		StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleView>(R.id.titleView))
		findViewById<TextView>(R.id.tvTitle).text = title
		findViewById<TextView>(R.id.tvContent).text = content
	}
}
