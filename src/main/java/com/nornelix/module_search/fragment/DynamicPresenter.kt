/*
 * Fetches one page of dynamics through RequestUtil and hands the result back to the view. A
 * successful reply is parsed by fastjson into a DynamicListBean; a failure reaches the view as
 * setRequestError. The model is built from the view's context, so a view must be attached before
 * createModel runs.
 */
package com.nornelix.module_search.fragment

import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseMVPPresenter
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_search.bean.DynamicListBean

/**
 * 按页向后台取所有人的动态，交给视图
 */
class DynamicPresenter : BaseMVPPresenter<DynamicContract.IDynamicView, RequestParamsUtil?>() {
    override fun createModel() = view?.getContext()?.let { RequestParamsUtil(it) }

    override fun initData() {}

    fun getDynamicList(pageIndex: Int) {
        val context = view?.getContext() ?: return
        // pageIndex goes straight into the request parameters, and the reply's data string is
        // parsed as one whole DynamicListBean. Both callbacks use view?. because the view may have
        // detached before the reply arrives.
        RequestUtil(context, model!!.getDynamicList(pageIndex, null)).sendRequest("getDynamicList", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                view?.setDynamicData(JSON.parseObject(data, DynamicListBean::class.java))
            }

            override fun onRequestError() {
                view?.setRequestError()
            }
        })
    }
}
