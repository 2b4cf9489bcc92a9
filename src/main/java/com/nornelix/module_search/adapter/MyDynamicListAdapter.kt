/*
 * Binds each post in mData to a list row: poster avatar and profile details, an optional video
 * cover, a photo grid, text, counters and a like toggle. A tap on the like counter goes to
 * setDynamicReply. It sends a request and, only on success, flips likeStatus, adjusts likeNum in
 * the same list item and redraws the tapped view. Taps on the row and on the delete text reach
 * onClick, which reads the position stored in each view's tag. It forwards ITEM or PRACTISE to the
 * listener given to setOnItemClickListener, and taps made before that call are ignored.
 */
package com.nornelix.module_search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.GlideMediaUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.widget.DrawableTextView
import com.nornelix.module_search.R
import com.nornelix.module_search.bean.DynamicListBean
import com.nornelix.module_search.view.NineGridTestLayout

import java.util.SortedMap

/**
 * The adapter is itself the View.OnClickListener, so one instance serves the row and delete-button
 * taps of every row.
 */
class MyDynamicListAdapter(var context: Context, resLayout: Int, mData: List<DynamicListBean.ListBean>) :
    BaseAdapter<DynamicListBean.ListBean>(context, resLayout, mData), View.OnClickListener {

    /**
     * Stays null until setOnItemClickListener is called, and onClick drops taps while it is null.
     */
    private var mOnItemClickListener: MyDynamicListAdapter.OnItemClickListener? = null

    /**
     * ITEM marks a tap on the whole row and PRACTISE a tap on tv_dynamic_delete, as chosen in
     * onClick.
     */
    enum class ViewName {
        ITEM, PRACTISE
    }


    /**
     * 引出接口回调
     */
    interface OnItemClickListener {
        fun onItemClick(v: View?, viewName: ViewName, position: Int)
    }

    /**
     * Everything below, including click listeners and tags, is bound only when the item has a
     * non-null user.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseHolder, position: Int) {
        val user = mData[position].user
        user?.let {
            user.avatarUrl?.let {
                GlideUtil.loadImage(context, it, holder.itemView.findViewById(R.id.iv_user_header), false);
            }
            // The delete text is shown for every row that has a user.
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete).visibility = View.VISIBLE
            //用户是否vip
            holder.itemView.findViewById<ImageView>(R.id.iv_vip_state).visibility = if (user.vipStatus != 0) View.VISIBLE else View.GONE
            //用户是否认证
            holder.itemView.findViewById<TextView>(R.id.tv_certification_state).visibility = if (user.identityStatus != 0) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_user_name).text = user.nickname.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_user_age).text = "${user.age}岁"
            holder.itemView.findViewById<TextView>(R.id.tv_user_height).text = "${user.height}cm"
            holder.itemView.findViewById<TextView>(R.id.tv_user_location).text = user.city
            //是否有视频
            holder.itemView.findViewById<FrameLayout>(R.id.fl_video).visibility = if (mData[position].video?.url != null) View.VISIBLE else View.GONE
            // The video frame shows only when the video URL is non-null. The cover is loaded only
            // if coverUrl is also non-null, else it is cleared.
            if (mData[position].video != null && mData[position].video?.url != null) {
                mData[position].video?.coverUrl?.let {
                    GlideMediaUtil.loadCustomWidthImage(
                        holder.itemView.findViewById(R.id.iv_video_cover),
                        it, context
                    )
                } ?: holder.itemView.findViewById<ImageView>(R.id.iv_video_cover).setImageDrawable(null)
                // The lambda reads mData[position] when tapped and passes the video URL as
                // "videoPath" to the preview route.
                holder.itemView.findViewById<FrameLayout>(R.id.fl_video).setOnClickListener(DotOnclickListener.getDotOnclickListener {
                    ARouter.getInstance().build("/module_media/video/video_preview")
                        .withString("videoPath", mData[position].video?.url).navigation()
                })
            }
            // A non-null, non-empty photo list goes to the grid whole, while null or empty hides
            // the grid.
            if (mData[position].photos != null && mData[position].photos!!.size != 0) {
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility = View.VISIBLE
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).setUrlList(mData[position].photos)
            } else {
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility = View.GONE
            }
            //圈子文字内容
            if (mData[position].content != null && mData[position].content != "") {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text = mData[position].content
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility = View.GONE
            }
            //期望结婚日期
            holder.itemView.findViewById<TextView>(R.id.tv_user_married_date).text =
                if (TextUtils.isEmpty(user.exDateOfMarri)) "" else "期望${user.exDateOfMarri}结婚"
            //发布时间
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_time).text = TimeUtil.calculateTime(mData[position].gmtCreate)
            //阅读量
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_read_number).text = mData[position].lookNum.toString()
            //评论量
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_comments_number).text = mData[position].replyNum.toString()
            //点赞量
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                    if (mData[position].likeStatus == 1) R.drawable.icon_dynamic_support_selected
                    else
                        R.drawable.icon_dynamic_support_normal, null
                ),
                null, null, null
            )
            // The more icon is hidden for every row in this list.
            holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more).visibility = View.GONE
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for).text = mData[position].likeNum.toString()
            // The tapped view is passed along so setDynamicReply can redraw it directly after the
            // request succeeds.
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for).setOnClickListener(DotOnclickListener.getDotOnclickListener { view ->
                setDynamicReply(view as DrawableTextView, position)
            })
            // onClick has no other way to learn the row, so it relies on the tags set just below
            // on both the row and the delete text.
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
            holder.itemView.tag = position
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete).tag = position
        }
    }

    /**
     * Shows a loading dialog that a tap outside cannot close, then builds the request from
     * dynamicId, the opposite of the current likeStatus, and type 1. Local data changes only in
     * onRequestSuccess. For example, with likeStatus 0 and likeNum 5 the request asks for 1, and
     * on success the item holds likeNum 6 and likeStatus 1, the icon turns selected and the text
     * reads "6".
     */
    private fun setDynamicReply(thumbUpFor: DrawableTextView, position: Int) {
        val dialog: LoadingDialog =
            LoadingDialog.Builder(context).cancelOutside(false).create()
        dialog.show()
        // A SortedMap keeps the keys in natural order (dynamicId, likeStatus, type) when handed to
        // RequestParamsUtil.
        val treeMap: SortedMap<String, Any> = sortedMapOf()
        treeMap["dynamicId"] = mData[position].dynamicId
        //状态点赞（0:非点赞 1:点赞）
        treeMap["likeStatus"] = if (mData[position].likeStatus == 0) 1 else 0
        treeMap["type"] = 1
        RequestUtil(context, RequestParamsUtil(context).dynamicReply(treeMap))
            .sendRequest("dynamicReply", object : RequestUtil.IRequestListener {
                @SuppressLint("SetTextI18n")
                override fun onRequestSuccess(data: String) {
                    // The count must change before the status flips below, because it reads the
                    // old status to decide between +1 and -1.
                    mData[position].likeNum =
                        if (mData[position].likeStatus == 0) mData[position].likeNum + 1
                        else mData[position].likeNum - 1
                    mData[position].likeStatus = if (mData[position].likeStatus == 0) 1 else 0
                    thumbUpFor.setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(
                            if (mData[position].likeStatus == 1)
                                R.drawable.icon_dynamic_support_selected
                            else R.drawable.icon_dynamic_support_normal, null
                        ),
                        null, null, null
                    )
                    thumbUpFor.text = mData[position].likeNum.toString()
                    dialog.dismiss()
                }

                // On failure only the dialog closes, so the item and the view keep their previous
                // like state.
                override fun onRequestError() {
                    dialog.dismiss()
                }
            })
    }


    /**
     * The tag must be the Int position set in convert. A view id of tv_dynamic_delete maps to
     * PRACTISE and every other view maps to ITEM.
     */
    override fun onClick(v: View?) {
        val position = v?.tag as Int
        if (v!!.id == R.id.tv_dynamic_delete) {
            if (mOnItemClickListener != null && this.mOnItemClickListener != null) {
                this.mOnItemClickListener!!.onItemClick(v, ViewName.PRACTISE, position)
            }
        } else {
            if (mOnItemClickListener != null) {
                this.mOnItemClickListener!!.onItemClick(v, ViewName.ITEM, position)
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one receives callbacks.
     */
    fun setOnItemClickListener(listener: MyDynamicListAdapter.OnItemClickListener) {
        mOnItemClickListener = listener
    }
}
