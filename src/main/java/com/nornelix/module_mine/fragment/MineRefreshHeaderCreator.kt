/*
 * Supplies SmartRefreshLayout's default pull-to-refresh header, a classic header that finishes
 * after 100 ms.
 */
package com.nornelix.module_mine.fragment

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

object MineRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(
        context: Context,
        layout: RefreshLayout
    ): ClassicsHeader {
        // Each new header also sets the layout's own colours: white as the primary (background)
        // colour and black as the accent (text) colour.
        layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);
        return ClassicsHeader(context).setFinishDuration(100);
    }
}
