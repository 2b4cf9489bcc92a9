/*
 * Base for pages that show only a title bar. Each subclass passes its title text, and the shared
 * layout's back button finishes the page.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 只有标题的页面：路由表中有、代码中还没有入口的页面
 */
abstract class PlainTitleActivity(private val title: String) : BaseActivity() {
    override fun initLayout() = R.layout.activity_plain

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText(title)
            setLeftClickListener { finish() }
        }
    }
}
