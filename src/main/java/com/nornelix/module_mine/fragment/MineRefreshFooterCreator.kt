/*
 * Supplies SmartRefreshLayout's default load-more footer: a classic footer that finishes after 100
 * ms and has 20 dp icons.
 */
package com.nornelix.module_mine.fragment

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object MineRefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(
        context: Context,
        layout: RefreshLayout
    ): ClassicsFooter {
        // apply makes the footer itself the result after the extra size call.
        return ClassicsFooter(context).setFinishDuration(100).apply {
            setDrawableSize(20F)
        }
    }
}
