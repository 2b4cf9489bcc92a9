/*
 * Supplies the refresh layout's default footer factory. Each call builds a new ClassicsFooter, so
 * every layout gets its own footer instance.
 */
package com.nornelix.module_home.activity

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 加载更多样式
 */
internal object UserDetailRefreshFooterCreator : DefaultRefreshFooterCreator {
    /**
     * Load-more footer: 100 ms finish animation and indicator drawables sized 20.
     */
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
        return ClassicsFooter(context).setFinishDuration(100)
                .setDrawableSize(20f)
    }
}
