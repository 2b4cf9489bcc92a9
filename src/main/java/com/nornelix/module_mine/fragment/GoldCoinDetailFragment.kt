/*
 * A paged list of transaction records, where type selects which records the server returns;
 * subclasses override type to reuse the screen. Pull-to-refresh reloads page 1, and load-more asks
 * for pageIndex + 1. Both go through load, whose reply either replaces or extends records and then
 * closes the matching indicator. The adapter reads the shared records list directly, so every
 * change to the list must be followed by a notify.
 */
package com.nornelix.module_mine.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_mine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 金币明细：金币的收支记录（title、amount、gmtCreate），分页加载
 */
open class GoldCoinDetailFragment : BaseFragment() {
    /** 记录的种类：1 金币明细，2 充值明细 */
    protected open val type = 1
    /**
     * Raw JSON objects shared with the adapter, which reads title, gmtCreate and amount from them.
     */
    private val records = mutableListOf<JSONObject>()
    /**
     * The last page that loaded successfully; it changes only on the success path.
     */
    private var pageIndex = 1
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun initLayout() = R.layout.fragment_record_list

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        // convert reads records by position, and load changes that list before notifying.
        list.adapter = object : BaseAdapter<JSONObject>(requireContext(), R.layout.item_record, records) {
            override fun convert(holder: BaseHolder, position: Int) {
                (holder.getView(R.id.tv_record_title) as TextView).text = records[position].getString("title")
                (holder.getView(R.id.tv_record_time) as TextView).text = TimeUtil.calculateTime(records[position].getLongValue("gmtCreate"))
                (holder.getView(R.id.tv_record_amount) as TextView).text = records[position].getString("amount")
            }
        }
        refreshLayout = requireView().findViewById(R.id.refreshLayout)
        // A refresh restarts at page 1 whatever pageIndex is.
        refreshLayout.setOnRefreshListener { load(1) }
        // After pages 1 and 2 have loaded, pageIndex is 2 and this asks for page 3. If that fails,
        // pageIndex stays 2, so the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener { load(pageIndex + 1) }
        load(1)
    }

    private fun load(page: Int) {
        // No request is sent while the fragment is detached.
        val context = context ?: return
        RequestUtil(context, RequestParamsUtil(context).getTransactionRecord(type, page)).sendRequest("getTransactionRecord", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // A reply that finds the fragment's view gone (another tab, or the screen left) changes nothing.
                val view = view ?: return
                val list = JSON.parseArray(data, JSONObject::class.java)
                pageIndex = page
                // A page-1 reply replaces the list, so a refresh doesn't duplicate rows.
                if (page == 1) records.clear()
                records.addAll(list)
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                view.findViewById<View>(R.id.tv_empty).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                // A page shorter than pageSize turns off load-more. A full page leaves it on, so a
                // total that is an exact multiple of pageSize costs one extra, empty request.
                refreshLayout.setNoMoreData(list.size < RequestParamsUtil.pageSize)
                // Closes whichever indicator this page started, reporting success.
                if (page == 1) refreshLayout.finishRefresh(true) else refreshLayout.finishLoadMore(true)
            }

            override fun onRequestError() {
                // The same guard as on success: nothing in the UI changes once the view is gone.
                if (view == null) return
                if (page == 1) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
            }
        })
    }
}
