/*
 * Supplies the refresh layout's default header factory, and each call returns a fresh
 * ClassicsHeader. Unlike the footer creator, it also changes the layout passed in by setting its
 * colors.
 */
package com.nornelix.module_home.activity

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/**
 * 刷新样式
 */
internal object UserDetailRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
        // White primary and black accent colors, set on the layout before the header is built.
        layout.setPrimaryColorsId(android.R.color.white, android.R.color.black)
        // Finish animation lasts 100 ms.
        return ClassicsHeader(context).setFinishDuration(100)
    }
}
