/*
 * Shows one paged list of IM records of the given type. initView connects the RecyclerView to the
 * supplied adapter, hooks the SmartRefreshLayout's refresh and load-more gestures to load, and
 * then starts a refresh automatically. load builds the request with RequestParamsUtil and sends it
 * with RequestUtil. On success it parses the data array and either replaces or extends the
 * adapter's own list in place. pageIndex is the only state shared between calls, and it moves only
 * when a page succeeds, so a failed load-more asks for the same page again next time.
 */
package com.nornelix.module_base.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.IMRecordEnum
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.ImRecordListBean
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 消息页的一个记录列表：按页向后台取 type 的记录，交给 adapter 显示；点击一行打开对方的资料
 */
class ImRecordListFragment(private val type: IMRecordEnum, private val adapter: BaseAdapter<ImRecordListBean>) : BaseFragment() {
    /**
     * Holds the last page that loaded successfully. Load-more requests pageIndex + 1, and a
     * successful refresh sets it back to 1.
     */
    private var pageIndex = 1

    override fun initLayout() = R.layout.fragment_im_record_list

    override fun initView() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Looks up the record by the adapter position that BaseAdapter reports at click
                // time, and passes its userId as the only route extra.
                ARouter.getInstance().build("/module_home/userDetail").withString("userId", adapter.getMData()[position].userId).navigation()
            }
        })
        refreshLayout.setOnRefreshListener { load(refreshLayout, 1) }
        refreshLayout.setOnLoadMoreListener { load(refreshLayout, pageIndex + 1) }
        refreshLayout.autoRefresh()
    }

    private fun load(refreshLayout: SmartRefreshLayout, page: Int) {
        // No request is made once the fragment has no context.
        val context = context ?: return
        RequestUtil(context, RequestParamsUtil(context).getImRecordList(type.name, page))
            .sendRequest("getImRecordList", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    val list = JSON.parseArray(data, ImRecordListBean::class.java)
                    val items = adapter.getMData()
                    // Page 1 replaces the rows and later pages append. For example, page 3 adds
                    // the rows after the first 20 when pageSize is 10.
                    if (page == 1) items.clear()
                    items.addAll(list)
                    pageIndex = page
                    adapter.notifyDataSetChanged()
                    view?.findViewById<View>(R.id.tv_empty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    if (page == 1) refreshLayout.finishRefresh(true) else refreshLayout.finishLoadMore(true)
                    // A short page ends paging. With pageSize 10, a reply of 7 rows turns
                    // load-more off, while exactly 10 rows keeps it on, so one more request is
                    // needed to learn that the list has ended.
                    refreshLayout.setNoMoreData(list.size < RequestParamsUtil.pageSize)
                }

                override fun onRequestError() {
                    if (page == 1) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
                }
            })
    }
}
