/*
 * Lists replies as messages, each with the sender's nickname, the text and how long ago it was
 * sent. It sends the same reply-list request as the details screen, with no post id, and loads
 * only once, when the screen is created.
 */
package com.nornelix.module_search.dynamic

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_search.R
import com.nornelix.module_search.bean.DynamicDetailsReplyBean

/**
 * 动态消息：别人对我的动态的评论
 */
@Route(path = "/module_search/dynamicMessage")
class DynamicMessageActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_dynamic_message

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        // Shared by the adapter and the request callback.
        val messages = mutableListOf<DynamicDetailsReplyBean>()
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseAdapter<DynamicDetailsReplyBean>(this, R.layout.item_dynamic_message, messages) {
            override fun convert(holder: BaseHolder, position: Int) {
                (holder.getView(R.id.tv_user_name) as TextView).text = messages[position].fromUser?.nickname
                (holder.getView(R.id.tv_dynamic_content) as TextView).text = messages[position].content
                (holder.getView(R.id.tv_dynamic_time) as TextView).text = TimeUtil.calculateTime(messages[position].gmtCreate)
            }
        }
        // Passes null where the details screen passes the post's id.
        RequestUtil(this, RequestParamsUtil(this).getDynamicReplyList(null)).sendRequest("getDynamicReplyList", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Appended without clearing, since this runs once per screen and the list starts
                // empty.
                messages.addAll(JSON.parseArray(data, DynamicDetailsReplyBean::class.java))
                list.adapter?.notifyDataSetChanged()
            }

            // On failure the list simply stays empty.
            override fun onRequestError() {}
        })
    }

    companion object {
        /**
         * The screen needs no extras.
         */
        fun launch() {
            ARouter.getInstance().build("/module_search/dynamicMessage").navigation()
        }
    }
}
