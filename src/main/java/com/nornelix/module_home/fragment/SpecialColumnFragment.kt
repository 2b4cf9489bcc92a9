/*
 * Loads the special-column list into a pull-to-refresh list. Each refresh runs two requests in
 * sequence: the banner first, then the column data, so whatever banner has been loaded can be
 * handed to the adapter when it is built. A successful data load builds a new adapter over the
 * parsed list, with an extra empty item put in front. The refresh indicator is stopped only in the
 * column-data callbacks. Load-more is switched off.
 */
package com.nornelix.module_home.fragment

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.hzy.utils.AppUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.nornelix.module_base.bean.BannerBean
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.recyclerview.MyLinearLayoutManager
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_home.R
import com.nornelix.module_home.adapter.SpecialColumnAdapter
import com.nornelix.module_home.bean.SpecialColumnBean

import kotlinx.android.synthetic.main.fragment_speacial_column.*

class SpecialColumnFragment : BaseFragment() {
    // Sets the default header builder globally on SmartRefreshLayout, not just for this fragment,
    // and does so again each time a fragment instance is constructed.
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
            //全局设置主题颜色
            layout.setPrimaryColorsId(android.R.color.white, android.R.color.black)
            // The header's finish animation lasts 100 ms.
            ClassicsHeader(context).setFinishDuration(100)
        })
    }

    private var mAdapter: SpecialColumnAdapter? = null
    // Holds the last banner that loaded. A later empty or failed banner request leaves it
    // unchanged, so the previous banner is passed to the next adapter.
    var mBannerBean: BannerBean? = null
    var listData: MutableList<SpecialColumnBean.ListBean> = mutableListOf()

    override fun initLayout(): Int {
        return R.layout.fragment_speacial_column
    }

    override fun initView() {
        // Sizes the placeholder view to the system status bar height. The cast requires its parent
        // to be a RelativeLayout.
        val params = fakeStatusBar.layoutParams as RelativeLayout.LayoutParams
        params.height = AppUtil.getStatusBarHeight(activity!!)
        fakeStatusBar.layoutParams = params
        rv_special_column.layoutManager = MyLinearLayoutManager(activity!!, LinearLayout.VERTICAL, false)
        // Starts the first load. The refresh listener sends every refresh into onRefreshData,
        // which begins the banner-then-data chain.
        refreshLayout.autoRefresh()
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener { onRefreshData() }
        refreshLayout.setEnableLoadMore(false)

    }

    private fun getSpecialColumnData() {
        val observable = RequestParamsUtil(activity!!).getSpecialColumnData()
        RequestUtil(activity!!, observable).sendRequest("getSpecialColumnData", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Stops the indicator before the early returns, so an empty body or a missing list
                // still ends the refresh.
                refreshLayout.finishRefresh(true)
                if (TextUtils.isEmpty(data)) {
                    return
                }
                val specialColumnBean = JSON.parseObject(data, SpecialColumnBean::class.java)
                if (specialColumnBean.list == null) {
                    return
                }
                // Replaces the list with the parsed one and adds an empty ListBean at index 0. For
                // example, 5 server items reach the adapter as 6 entries.
                listData = specialColumnBean.list
                listData.add(0, SpecialColumnBean.ListBean())
                // Builds a new adapter on every success. The banner is attached only if one has
                // ever loaded.
                mAdapter = SpecialColumnAdapter(this@SpecialColumnFragment.activity!!, R.layout.item_special_column_data, listData)
                if (mBannerBean != null && mAdapter != null) {
                    mAdapter!!.setBannerData(mBannerBean!!)
                }
                rv_special_column.adapter = mAdapter
            }

            // On failure only the indicator stops, and the list already shown stays in place.
            override fun onRequestError() {
                refreshLayout.finishRefresh(true)
            }
        })

    }

    /**
     * 获取Banner轮播图数据
     */
    private fun getBanner() {
        // When the fragment has no activity, neither request is sent.
        if (activity == null) return
        val observable = RequestParamsUtil(activity!!).getBanner(4)
        RequestUtil(activity!!, observable).sendRequest("getBanner", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // An empty banner response or an error still goes on to load the column data, so a
                // banner problem never blocks the list.
                if (TextUtils.isEmpty(data))
                    return getSpecialColumnData()
                mBannerBean = JSON.parseObject(data, BannerBean::class.java)
                getSpecialColumnData()
            }

            override fun onRequestError() {
                getSpecialColumnData()
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun onRefreshData() {
        getBanner()
    }


}
