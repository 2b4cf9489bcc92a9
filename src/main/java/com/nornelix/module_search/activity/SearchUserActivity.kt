/*
 * Searches users by the typed keyword and lists the results; tapping a row opens that user's
 * detail screen by userId. The users list is shared by the adapter, the click handler and the
 * search callback. Each search therefore refills it in place and notifies the adapter.
 */
package com.nornelix.module_search.activity

import android.os.Bundle
import android.widget.EditText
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
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_search.R

/**
 * 按会员号或昵称找人，点击打开资料
 */
@Route(path = "/module_search/searchUser")
class SearchUserActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_search_user

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        // Held by the adapter, so its indices match adapter positions, which the click handler
        // relies on.
        val users = mutableListOf<User>()
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseAdapter<User>(this, R.layout.item_search_user, users) {
            override fun convert(holder: BaseHolder, position: Int) {
                // A user without an avatar URL leaves whatever image the recycled row already
                // shows.
                users[position].avatarUrl?.let { GlideUtil.loadImage(this@SearchUserActivity, it, holder.getView(R.id.iv_avatar) as ImageView) }
                (holder.getView(R.id.tv_nickname) as TextView).text = users[position].nickname
                (holder.getView(R.id.tv_info) as TextView).text = "会员号 ${users[position].memID}"
            }
        }.apply {
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    ARouter.getInstance().build("/module_home/userDetail").withString("userId", users[position].userId).navigation()
                }
            })
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Sent exactly as typed; an empty keyword is not checked here.
            val keyword = findViewById<EditText>(R.id.et_keyword).text.toString()
            RequestUtil(this, RequestParamsUtil(this).searchUser(keyword)).sendRequest("searchUser", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    // Each answer replaces the previous results instead of adding to them.
                    users.clear()
                    users.addAll(JSON.parseArray(data, User::class.java))
                    list.adapter?.notifyDataSetChanged()
                    // The empty note shows only when the answer held no users.
                    findViewById<TextView>(R.id.tv_empty).visibility = if (users.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
                }

                // A failed search leaves the previous results on screen.
                override fun onRequestError() {}
            })
        }
    }
}
