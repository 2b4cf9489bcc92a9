/*
 * Shows the signed-in user's paged list of dynamics, with pull-to-refresh, load-more, delete and
 * opening an item's details. A pull gesture sets pageIndex and isRefresh, then getDynamicList
 * requests that page. The reply goes to setDynamicListView, which replaces the list on refresh or
 * appends on load-more. The request callbacks read pageIndex and isRefresh as the starting gesture
 * left them. A successful delete posts an EventBus event that this activity also receives, so it
 * must be registered in initView and unregistered in onDestroy.
 */
package com.nornelix.module_search.dynamic

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.utils.AppUtil
import com.hzy.utils.toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.recyclerview.ItemDecoration
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_search.R
import com.nornelix.module_search.adapter.MyDynamicListAdapter
import com.nornelix.module_search.bean.DynamicListBean

import kotlinx.android.synthetic.main.activity_my_dynamic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path must match the string built in launch, or navigation finds no target.
 */
@Route(path = "/module_search/my_dynamic_list")
class MyDynamicActivity : BaseActivity() {
    /**
     * Cleared and refilled in place rather than reassigned; item clicks and deletes index into
     * this list by adapter position.
     */
    private var dynamicList = mutableListOf<DynamicListBean.ListBean>()
    var mAdapter: MyDynamicListAdapter? = null
    /**
     * Pages are 1-based: refresh resets this to 1, load-more adds one, and a failed load-more
     * takes it back, so 2 becomes 3 and then 2 again.
     */
    var pageIndex = 1
    /**
     * True while the pending request came from a refresh. Both callbacks use it to pick which
     * indicator to close and whether to replace or append.
     */
    var isRefresh = true
    var loadingDialog: Dialog? = null

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_search/my_dynamic_list").navigation()
        }
    }

    /**
     * Runs at construction, before onCreate inflates the layout, so the refresh layout picks up
     * these header and footer creators. They are static defaults on SmartRefreshLayout and also
     * apply to refresh layouts created later elsewhere.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
            override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black)//全局设置主题颜色
                return ClassicsHeader(context).setFinishDuration(100)
            }
        })
        SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
            override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
                //指定为经典Footer
                return ClassicsFooter(context).setFinishDuration(100).setDrawableSize(20f)
            }
        })
    }

    override fun initLayout(): Int {
        return R.layout.activity_my_dynamic
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        val height = AppUtil.getStatusBarHeight(this)
        // The cast requires fakeStatusBar to sit in a RelativeLayout. Sizing it to the status bar
        // height pushes the content below the status bar.
        val params = fakeStatusBar.layoutParams as RelativeLayout.LayoutParams
        params.height = height
        fakeStatusBar.layoutParams = params
        titleView.setLeftClickListener(View.OnClickListener { finish() })
        rv_my_dynamic_list.layoutManager = LinearLayoutManager(this@MyDynamicActivity, RecyclerView.VERTICAL, false)
        rv_my_dynamic_list.addItemDecoration(ItemDecoration(RecyclerView.VERTICAL, resources.getColor(R.color.color_F4F4F4, null), 10))
        rv_my_dynamic_list.itemAnimator = DefaultItemAnimator()
        // Starts the screen with a first refresh, which loads page 1 through onRefreshData.
        refreshLayout.autoRefresh()
        // Load-more stays off while the items do not fill the list.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener { onRefreshData() }
        refreshLayout.setOnLoadMoreListener { onLoadMoreData() }
        titleView.setLeftClickListener(View.OnClickListener { finish() })
    }

    private fun onLoadMoreData() {
        pageIndex++
        isRefresh = false
        getDynamicList()
    }

    private fun onRefreshData() {
        pageIndex = 1
        isRefresh = true
        getDynamicList()
    }

    /**
     * Without a non-empty user id there is nothing to query, so the screen closes instead of
     * sending a request.
     */
    private fun getDynamicList() {
        val currentUser = UserUtil.getCurrentUser(this)
        val userId = currentUser?.userId
        if (userId.isNullOrEmpty()) {
            finish()
            return
        }
        RequestUtil(this, RequestParamsUtil(this).getDynamicList(pageIndex, userId)).sendRequest("getDynamicList", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // An empty body is treated like a failure, so the open indicator is still closed.
                if (TextUtils.isEmpty(data)) return onRequestError()
                val dynamic = JSON.parseObject(data, DynamicListBean::class.java)
                if (dynamic != null) {
                    setDynamicListView(dynamic)
                }
            }

            // Called by the success path for an empty body as well as by RequestUtil.
            override fun onRequestError() {
                // isRefresh decides which indicator to close, refresh or load-more. A failed page
                // is asked for again on the next pull.
                if (isRefresh) {
                    refreshLayout.finishRefresh(false)
                } else {
                    pageIndex--
                    refreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    /**
     * Reached from a refresh that returns no list and from deleting the last item.
     */
    fun showEmptyView() {
        findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvMsg).text = "暂无数据"
    }

    /**
     * On refresh this replaces the list and creates the adapter on first use. On load-more it
     * appends and decides whether more pages exist.
     */
    private fun setDynamicListView(dynamic: DynamicListBean) {
        if (isRefresh) {
            // A null list on refresh empties the screen but still closes the refresh as
            // successful.
            if (dynamic.list == null) {
                dynamicList.clear()
                mAdapter?.notifyDataSetChanged()
                refreshLayout.finishRefresh(true)
                showEmptyView()
                return
            }
            findViewById<View>(R.id.empty_view).visibility = View.GONE
            dynamicList.clear()
            dynamicList.addAll(dynamic.list!!)

            // Built once, on the first refresh that returns a list. Later refreshes reuse the same
            // backing list and only notify.
            if (mAdapter == null) {
                mAdapter = MyDynamicListAdapter(this, R.layout.item_dynamic_list_view, dynamicList)
                rv_my_dynamic_list.adapter = mAdapter
                mAdapter!!.setOnItemClickListener(object : MyDynamicListAdapter.OnItemClickListener {
                    override fun onItemClick(v: View?, viewName: MyDynamicListAdapter.ViewName, position: Int) {
                        // In PRACTISE items only the delete view acts. A click on any other part
                        // opens the details screen.
                        if (viewName == MyDynamicListAdapter.ViewName.PRACTISE) {
                            if (v?.id == R.id.tv_dynamic_delete) {
                                showDeleteDialog(position)
                            }
                        } else {
                            // Skips rapid repeat taps so the details screen does not open twice.
                            if (!FastClickUtil.isFastClick()) {
                                // The second argument is true only when the item has at least one
                                // reply.
                                DynamicDetailsActivity.launch(dynamicList[position], dynamicList[position].replyNum > 0, false, false)
                            }
                        }
                    }
                })
            } else {
                mAdapter?.notifyDataSetChanged()
            }
            refreshLayout.finishRefresh(true)
        } else {
            val list = dynamic.list
            // An empty or null page adds nothing. With a page size of 10, say, a page of 7 items
            // is appended and then ends paging.
            if (!list.isNullOrEmpty()) {
                mAdapter?.addListData(list, false)
            }
            // A page shorter than the page size is the last one
            if (list == null || list.size < RequestParamsUtil.pageSize) {
                refreshLayout.setNoMoreData(true)
            }
            refreshLayout.finishLoadMore(true)
        }
    }

    /**
     * Not cancelable, so only the two buttons close the dialog.
     */
    private fun showDeleteDialog(position: Int) {
        val dialog = PromptDialog()
        dialog.isCancelable = false
        dialog.setTitle("提示")
        dialog.setMessage("确定删除该记录？")
        dialog.setConfirm("确定")
        dialog.setCancel("取消")
        dialog.setCancelClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            // Uses the position captured when the dialog opened.
            deleteDynamic(position)
            dialog.dismiss()
        })
        dialog.show(supportFragmentManager, "showDeleteDynamic")
    }

    private fun deleteDynamic(position: Int) {
        // The position indexes dynamicList, the list the adapter was built with.
        val dynamicId = dynamicList[position].dynamicId
        RequestUtil(this,RequestParamsUtil(this).deleteDynamic(dynamicId) ).sendRequest("deleteDynamic", object : RequestUtil.IRequestListener{
            override fun onRequestSuccess(data: String) {
                toast("删除成功", this@MyDynamicActivity, 0)
                // The item is removed locally only after the server confirms the delete.
                dynamicList.removeAt(position)
                mAdapter?.notifyDataSetChanged()
                if (dynamicList.size == 0) {
                    showEmptyView()
                }
                // The dynamic-count event goes to every registered subscriber, this activity included, so after a
                // delete this screen also reloads from page 1.
                EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_DYNAMIC_NUM, 0))
                loadingDialog?.dismiss()
            }

            override fun onRequestError() {
                loadingDialog?.dismiss()
            }

        })
    }

    /**
     * Delivered on the main thread, so the reload it starts can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any UPDATE_DYNAMIC_NUM event, including the one this screen posts, reloads from page 1
        // and resets paging.
        if (event.eventType == MessageEvent.UPDATE_DYNAMIC_NUM) {
            onRefreshData()
        }
    }

    /**
     * Pairs with the register call in initView. Without it the bus would keep delivering events to
     * a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
