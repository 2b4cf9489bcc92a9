// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a vertical layout
// around its content that refreshes when the content, scrolled to its top, is pulled down, and loads more when,
// scrolled to its end, it is pulled up; autoRefresh refreshes at once. The header and footer come from the creators.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshComponent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Shows the header and footer only as a line of state text and never drags them or the content
 * with the finger, unlike the library, which moves them by the pull distance.
 */
class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), RefreshLayout {
    /** The primary colours (background, foreground) that a header creator may set before the header exists. */
    private var primaryColors: List<Int>? = null
    private val header: RefreshComponent
    private val footer: RefreshComponent
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableLoadMore = true
    private var noMoreData = false
    private var busy = false
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        orientation = VERTICAL
        header = headerCreator.createRefreshHeader(context, this)
        footer = footerCreator.createRefreshFooter(context, this)
        primaryColors?.let { header.setPrimaryColor(it[0], it.getOrElse(1) { _ -> it[0] }) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(header.view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(footer.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        header.view.visibility = View.GONE
        footer.view.visibility = View.GONE
    }

    private val content get() = getChildAt(1)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downY = event.y
        val dy = event.y - downY
        return event.action == MotionEvent.ACTION_MOVE && !busy &&
            ((dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1)))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dy = event.y - downY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> if (dy > 0) show(header, if (dy > height / 5) "释放立即刷新" else "下拉可以刷新")
            else if (canLoadMore()) show(footer, if (-dy > height / 5) "释放立即加载" else "上拉加载更多")
            MotionEvent.ACTION_UP -> if (dy > height / 5) refresh() else if (-dy > height / 5 && canLoadMore()) loadMore() else hide()
            MotionEvent.ACTION_CANCEL -> hide()
        }
        return true
    }

    private fun canLoadMore() = enableLoadMore && !noMoreData && loadMoreListener != null

    private fun show(component: RefreshComponent, text: String) {
        component.view.visibility = View.VISIBLE
        component.showState(text)
    }

    private fun hide() {
        if (!busy) header.view.visibility = View.GONE
        if (!busy && !noMoreData) footer.view.visibility = View.GONE
    }

    private fun refresh() {
        busy = true
        noMoreData = false
        show(header, "正在刷新...")
        refreshListener?.onRefresh(this)
    }

    private fun loadMore() {
        busy = true
        show(footer, "正在加载...")
        loadMoreListener?.onLoadMore(this)
    }

    private fun finish(component: RefreshComponent, text: String) = apply {
        show(component, text)
        postDelayed({
            busy = false
            hide()
        }, component.finishDuration.toLong())
    }

    /**
     * Colours only the header, where the library also passes the primary colours on to the footer.
     */
    override fun setPrimaryColorsId(vararg colorIds: Int) = apply {
        val colors = colorIds.map { ContextCompat.getColor(context, it) }
        primaryColors = colors
        @Suppress("SENSELESS_COMPARISON")
        if (header != null) header.setPrimaryColor(colors[0], colors.getOrElse(1) { colors[0] })
    }

    override fun autoRefresh(): Boolean {
        if (busy) return false
        post { refresh() }
        return true
    }

    override fun setEnableLoadMore(enabled: Boolean) = apply { enableLoadMore = enabled }

    /**
     * Ignores the flag, unlike the library, where it decides whether load more may start while the
     * content does not fill the layout.
     */
    override fun setEnableLoadMoreWhenContentNotFull(enabled: Boolean) = this

    override fun setOnRefreshListener(listener: OnRefreshListener) = apply { refreshListener = listener }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener) = apply { loadMoreListener = listener }

    override fun finishRefresh(success: Boolean) = finish(header, if (success) "刷新完成" else "刷新失败")

    override fun finishLoadMore(success: Boolean) = finish(footer, if (success) "加载完成" else "加载失败")

    override fun setNoMoreData(noMoreData: Boolean) = apply {
        this.noMoreData = noMoreData
        if (noMoreData) show(footer, "没有更多数据了")
    }

    companion object {
        private var headerCreator = DefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        private var footerCreator = DefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) {
            headerCreator = creator
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: DefaultRefreshFooterCreator) {
            footerCreator = creator
        }
    }
}
