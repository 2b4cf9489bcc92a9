/*
 * Shows one post followed by its replies and lets the reader reply to it or delete it. The post
 * arrives as JSON in the "dynamic" extra. rows holds a blank bean at index 0 for the post and the
 * loaded replies after it, and every load rebuilds the list in that shape. Sending a reply reloads
 * the list; deleting posts UPDATE_DYNAMIC_NUM on EventBus and closes the screen.
 */
package com.nornelix.module_search.dynamic

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_search.R
import com.nornelix.module_search.adapter.DynamicDetailsAdapter
import com.nornelix.module_search.bean.DynamicDetailsReplyBean
import com.nornelix.module_search.bean.DynamicListBean
import org.greenrobot.eventbus.EventBus

/**
 * 动态详情：动态本身和它的评论，可以评论
 */
@Route(path = "/module_search/dynamicDetails")
class DynamicDetailsActivity : BaseActivity() {
    /**
     * Index 0 is the post's row and replies start at 1; the adapter and the click handler both
     * index this list.
     */
    private val rows = mutableListOf<DynamicDetailsReplyBean>()
    /**
     * Parsed once in initView; loadReplies later updates its replyNum.
     */
    private lateinit var dynamic: DynamicListBean.ListBean
    private lateinit var list: RecyclerView

    override fun initLayout() = R.layout.activity_dynamic_details

    override fun initView(savedInstanceState: Bundle?) {
        // The extra holds the post as JSON text, parsed back into a ListBean.
        dynamic = JSON.parseObject(intent.getStringExtra("dynamic"), DynamicListBean.ListBean::class.java)
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        list = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // isNeedMore defaults to false when the caller did not pass it, as the first launch
        // overload does not.
        list.adapter = DynamicDetailsAdapter(this, R.layout.item_dynamic_reply_view, rows, dynamic, intent.getBooleanExtra("isNeedMore", false)).apply {
            setOnItemClickListener(object : DynamicDetailsAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, viewName: DynamicDetailsAdapter.ViewName?, position: Int) {
                    when (v?.id) {
                        // Deletion asks first; nothing is sent until the user confirms.
                        R.id.tv_dynamic_delete -> confirmDelete()
                        // The post's author on the first row, a reply's author on the others.
                        R.id.iv_user_header -> ARouter.getInstance().build("/module_home/userDetail")
                            .withString("userId", if (position == 0) dynamic.user?.userId else rows[position].fromUser?.userId).navigation()
                    }
                }
            })
        }
        // How many posts of the feed are hidden from this reader.
        intent.getIntExtra("hiddenCount", 0).takeIf { it > 0 }?.let {
            findViewById<TextView>(R.id.tv_hidden_count).apply {
                text = "已为你隐藏${it}条动态"
                visibility = View.VISIBLE
            }
        }
        // The list stays empty, without even the post row, until the first reply load answers.
        loadReplies()
        val input = findViewById<EditText>(R.id.et_reply)
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // Blank or whitespace-only text is not sent.
            if (input.text.isBlank()) return@setOnClickListener
            val reply = mapOf("dynamicId" to dynamic.dynamicId, "type" to 2, "content" to input.text.toString())
            RequestUtil(this, RequestParamsUtil(this).dynamicReply(reply)).sendRequest("dynamicReply", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    // The input is cleared only after the server accepts the reply, so a failed
                    // send keeps the text.
                    input.setText("")
                    // Reloads every reply rather than appending, so the new reply shows as the
                    // server returns it.
                    loadReplies()
                }

                override fun onRequestError() {}
            })
        }
    }

    private fun confirmDelete() {
        val dialog = PromptDialog()
        dialog.setTitle("提示")
        dialog.setMessage("确定删除该动态？")
        dialog.setCancel("取消")
        dialog.setConfirm("确定")
        // Cancel only closes the dialog.
        dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
            // dynamicId must be non-null here; a null id throws before any request is made.
            RequestUtil(this, RequestParamsUtil(this).deleteDynamic(dynamic.dynamicId!!)).sendRequest("deleteDynamic", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    centerShowWithGreyBg("删除成功")
                    // Tells listeners the post count changed, then closes this screen.
                    EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_DYNAMIC_NUM, 0))
                    finish()
                }

                override fun onRequestError() {}
            })
        })
        dialog.show(supportFragmentManager, "deleteDynamic")
    }

    private fun loadReplies() {
        // Runs once on open and again after each sent reply.
        RequestUtil(this, RequestParamsUtil(this).getDynamicReplyList(dynamic.dynamicId)).sendRequest("getDynamicReplyList", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                rows.clear()
                // The blank bean goes first, so position 0 is the post and reply i sits at
                // position i + 1.
                rows.add(DynamicDetailsReplyBean())
                rows.addAll(JSON.parseArray(data, DynamicDetailsReplyBean::class.java))
                // Example: 3 replies make rows hold 4 items, so replyNum becomes 3.
                dynamic.replyNum = rows.size - 1
                list.adapter?.notifyDataSetChanged()
            }

            // A failed load leaves the rows as they were.
            override fun onRequestError() {}
        })
    }

    companion object {
        /**
         * Opens the screen with the hidden-post count, shown as a banner when above 0; isNeedMore
         * stays false.
         */
        fun launch(dynamic: DynamicListBean.ListBean, hiddenCount: Int) {
            ARouter.getInstance().build("/module_search/dynamicDetails").withObject("dynamic", dynamic)
                .withInt("hiddenCount", hiddenCount).navigation()
        }

        /**
         * Passes only the post and isNeedMore; the hidden count then defaults to 0, so no banner
         * shows.
         */
        fun launch(dynamic: DynamicListBean.ListBean, hasReply: Boolean, isNeedMore: Boolean, showKeyboard: Boolean) {
            ARouter.getInstance().build("/module_search/dynamicDetails").withObject("dynamic", dynamic)
                .withBoolean("isNeedMore", isNeedMore).navigation()
        }
    }
}
