/*
 * Shows the home feed as one RecyclerView list driven by a SmartRefreshLayout. A refresh requests
 * the banner and the home data, which go to the adapter. It also requests page 1 of recommended
 * users, which rebuilds rows with three placeholder rows at the head; load-more appends the next
 * page. Item taps open the detail, chat or block flows or toggle a like. EventBus events for a
 * list refresh or a new search condition trigger a full refresh.
 */
package com.nornelix.module_home.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.bean.BannerBean
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.shielding.ShieldingUser
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.R
import com.nornelix.module_home.adapter.UserListAdapter
import com.nornelix.module_home.bean.HomeDataBean
import com.nornelix.module_home.emnu.HomeViewType
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：轮播图、会员推荐、广告和按搜索条件推荐的用户
 */
class HomeFragment : BaseFragment() {
    /**
     * Backing list shared with the adapter; it holds both real users and the placeholder rows made
     * by row().
     */
    private val rows = mutableListOf<User>()
    private lateinit var adapter: UserListAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    private var pageIndex = 1

    override fun initLayout() = R.layout.fragment_home

    override fun initView() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        val context = requireContext()
        adapter = UserListAdapter(context, R.layout.item_home, rows)
        adapter.setOnItemClickListener(object : UserListAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, viewName: UserListAdapter.ViewName?, position: Int) {
                // position indexes rows directly, placeholder rows included, so adapter positions
                // must match rows one to one.
                val user = rows[position]
                // Too-fast taps and logged-out viewers are ignored.
                if (FastClickUtil.isFastClick() || !UserUtil.isLogin(context)) return
                when {
                    // A tap on the row itself is matched before the view ids, so it always opens
                    // the detail screen.
                    viewName == UserListAdapter.ViewName.ITEM ->
                        ARouter.getInstance().build("/module_home/userDetail").withString("userId", user.userId).navigation()
                    v?.id == R.id.tvLike -> like(user, position)
                    v?.id == R.id.tvChat -> ARouter.getInstance().build("/module_chat/p2pSession").withObject("user", user).navigation()
                    // A successful block refreshes the whole feed from page 1.
                    v?.id == R.id.ivMore -> ShieldingUser(requireActivity(), user.userId!!, object : ShieldingUser.IShieldingUserSuccessListener {
                        override fun shieldUserSuccess() = refresh()
                    }).showPullBlackDialog(v)
                }
            }

            override fun onItemLongClick(v: View?) {}
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        requireView().findViewById<TitleView>(R.id.titleView).setRightClickListener {
            ARouter.getInstance().build("/module_search/searchCondition").navigation()
        }
        refreshLayout = requireView().findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { refresh() }
        // Uses pageIndex + 1 at request time. pageIndex only advances once that page succeeds, so
        // a failed load-more retries the same page.
        refreshLayout.setOnLoadMoreListener { loadUsers(pageIndex + 1) }
        // Fires the refresh listener, so the first load also goes through refresh().
        refreshLayout.autoRefresh()
    }

    /** 喜欢或取消喜欢一位用户，如资料页的喜欢 */
    private fun like(user: User, position: Int) {
        // Toggles the status: any non-zero value becomes 0, and 0 becomes 1.
        val heartStatus = if (user.heartStatus != 0) 0 else 1
        RequestUtil(requireContext(), RequestParamsUtil(requireContext()).like(user.userId!!, heartStatus)).sendRequest("like", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Local state changes only after the server accepts, and only that row is redrawn.
                // A failed request leaves the row as it was.
                user.heartStatus = heartStatus
                adapter.notifyItemChanged(position)
            }

            override fun onRequestError() {}
        })
    }

    /**
     * Placeholder row: a blank User whose memID carries the HomeViewType ordinal as text, e.g.
     * ordinal 2 becomes "2".
     */
    private fun row(type: HomeViewType) = User().apply { memID = type.ordinal.toString() }

    /** Banner, then the home data, then the users that match the search condition. */
    private fun refresh() {
        // Returns quietly when the fragment is no longer attached to a context.
        val context = context ?: return
        val request = RequestParamsUtil(context)
        // Each of these requests updates the adapter on its own success. A failed banner or
        // home-data request keeps the old value and does not touch the refresh indicator, which
        // only loadUsers finishes.
        RequestUtil(context, request.getBanner(1)).sendRequest("getBanner", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                adapter.setBannerList(JSON.parseObject(data, BannerBean::class.java))
                adapter.notifyDataSetChanged()
            }
            override fun onRequestError() {}
        })
        RequestUtil(context, request.getHomeData()).sendRequest("getHomeData", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                adapter.setHomeData(JSON.parseObject(data, HomeDataBean::class.java))
                adapter.notifyDataSetChanged()
            }
            override fun onRequestError() {}
        })
        loadUsers(1)
    }

    /** A page of the users that match the search condition: the first replaces the list, the next ones follow it. */
    private fun loadUsers(page: Int) {
        val context = context ?: return
        // The search condition is read from cache for every page, so a changed condition applies
        // from the next load onward.
        val condition = CacheUtil.getObject(context, "searchCondition", SearchCondition::class.java)
        RequestUtil(context, RequestParamsUtil(context).recommend(condition, page)).sendRequest("recommend", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                val users = JSON.parseArray(data, User::class.java)
                pageIndex = page
                // Page 1 replaces everything, starting with the banner, vip and advertisement
                // placeholders in that order.
                if (page == 1) {
                    rows.clear()
                    rows.add(row(HomeViewType.HOME_BANNER))
                    rows.add(row(HomeViewType.VIP_SHOWN))
                    rows.add(row(HomeViewType.HOME_ADVERTISEMENT))
                }
                rows.addAll(users)
                // A page shorter than RequestParamsUtil.pageSize is the last one. An empty page 1
                // ends with NO_DATA. A short page 1 that has users, or any short later page, ends
                // with NOT_MUCH, e.g. page 3 returning fewer users than pageSize.
                val last = users.size < RequestParamsUtil.pageSize
                if (last) rows.add(row(if (page == 1 && users.isEmpty()) HomeViewType.NO_DATA else HomeViewType.NOT_MUCH))
                adapter.notifyDataSetChanged()
                // Turns load-more off after the last page, and a later full page turns it back on.
                refreshLayout.setNoMoreData(last)
                if (page == 1) refreshLayout.finishRefresh(true) else refreshLayout.finishLoadMore(true)
            }

            override fun onRequestError() {
                // A failure ends the matching indicator as unsuccessful; rows and pageIndex are
                // left as they were.
                if (page == 1) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
            }
        })
    }

    /**
     * Delivered on the main thread, because refresh() and its callbacks touch the adapter and the
     * refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // A user was liked or blocked, or the search condition changed.
        if (event.eventType == MessageEvent.REFRESH_USER_LIST || event.eventType == MessageEvent.SEARCH_CONDITION) refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
