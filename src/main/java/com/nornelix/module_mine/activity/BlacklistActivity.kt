/*
 * Shows the signed-in user's blacklist and lets each entry be removed. initView builds a
 * RecyclerView whose adapter reads the same users list that the getBlacklist response fills. A
 * successful removeBlacklist shrinks that list, and showList then redraws the rows and toggles the
 * empty hint. Every change to users must therefore be followed by showList.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 黑名单：拉黑的用户，可移出
 */
@Route(path = "/module_mine/blacklist")
class BlacklistActivity : BaseActivity() {
    /**
     * Shared by the adapter, the load callback and remove. It starts empty and grows only once,
     * when the list loads.
     */
    private val users = mutableListOf<User>()
    private lateinit var list: RecyclerView

    override fun initLayout() = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("黑名单")
            setLeftClickListener { finish() }
        }
        list = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // convert reads users[position] directly, so the rows follow whatever the list holds when
        // notifyDataSetChanged runs.
        list.adapter = object : BaseAdapter<User>(this, R.layout.item_blacklist, users) {
            override fun convert(holder: BaseHolder, position: Int) {
                val user = users[position]
                user.avatarUrl?.let { GlideUtil.loadImage(this@BlacklistActivity, it, holder.getView(R.id.iv_avatar) as ImageView) }
                (holder.getView(R.id.tv_nickname) as TextView).text = user.nickname
                // Each row's button captures its own user object. The removal is skipped when
                // isFastClick reports a repeat tap.
                holder.getView(R.id.tv_remove).setOnClickListener { if (!FastClickUtil.isFastClick()) remove(user) }
            }
        }
        // The request runs once, while the view is built. On error nothing happens: the list stays
        // empty and tv_empty keeps the visibility the layout gave it.
        RequestUtil(this, RequestParamsUtil(this).getBlacklist()).sendRequest("getBlacklist", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                users.addAll(JSON.parseArray(data, User::class.java))
                showList()
            }

            override fun onRequestError() {}
        })
    }

    /**
     * Called after loading and after each removal. An empty list shows tv_empty; for example,
     * removing the only blocked user hides the rows and shows the hint.
     */
    private fun showList() {
        list.adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.tv_empty).visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun remove(user: User) {
        // userId!! throws if the user has no id. The local list changes only after the server
        // confirms the removal.
        RequestUtil(this, RequestParamsUtil(this).removeBlacklist(user.userId!!)).sendRequest("removeBlacklist", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Removes the first entry equal to user, then the rows are redrawn.
                users.remove(user)
                showList()
                centerShowWithGreyBg("已移出黑名单")
            }

            override fun onRequestError() {}
        })
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/blacklist").navigation()
        }
    }
}
