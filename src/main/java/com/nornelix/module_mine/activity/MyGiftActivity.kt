/*
 * Shows the gifts the current user has received in a three-column grid, filled from a getUserInfo
 * reply. The adapter holds the gifts list itself. The reply appends into that list and then asks
 * for a full refresh.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.adapter.ReceivedGiftAdapter
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 我的礼物：收到的礼物和数量
 */
@Route(path = "/module_mine/myGift")
class MyGiftActivity : BaseActivity() {
    /**
     * The adapter shares this list by reference; it is filled once each time the screen is
     * created.
     */
    private val gifts = mutableListOf<Gift>()

    override fun initLayout() = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("我的礼物")
            setLeftClickListener { finish() }
        }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = ReceivedGiftAdapter(this, R.layout.item_received_gift, gifts)
        RequestUtil(this, RequestParamsUtil(this).getUserInfo(null)).sendRequest("getUserInfo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // A missing receivedGifts field counts as no gifts rather than causing a failure.
                gifts.addAll(JSON.parseObject(data, User::class.java).receivedGifts ?: listOf())
                list.adapter?.notifyDataSetChanged()
                // The empty hint is decided from the list after the reply. Before the reply
                // arrives, its visibility is whatever the layout sets.
                findViewById<View>(R.id.tv_empty).visibility = if (gifts.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onRequestError() {}
        })
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/myGift").navigation()
        }
    }
}
