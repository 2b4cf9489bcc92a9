// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the pull-to-refresh
// layout's interface, header and footer, and their creators.
package com.scwang.smartrefresh.layout.api

import android.content.Context
import android.view.View
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    fun setPrimaryColorsId(vararg colorIds: Int): RefreshLayout
    fun autoRefresh(): Boolean
    fun setEnableLoadMore(enabled: Boolean): RefreshLayout
    fun setEnableLoadMoreWhenContentNotFull(enabled: Boolean): RefreshLayout
    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout
    fun finishRefresh(success: Boolean): RefreshLayout
    fun finishLoadMore(success: Boolean): RefreshLayout
    fun setNoMoreData(noMoreData: Boolean): RefreshLayout
}

/** The header or footer: its view, the text of each state, and how long the finished state stays. */
interface RefreshComponent {
    val view: View
    val finishDuration: Int
    fun showState(text: String)
    fun setPrimaryColor(background: Int, foreground: Int)
}

interface RefreshHeader : RefreshComponent

interface RefreshFooter : RefreshComponent

fun interface DefaultRefreshHeaderCreator {
    fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader
}

fun interface DefaultRefreshFooterCreator {
    fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter
}
