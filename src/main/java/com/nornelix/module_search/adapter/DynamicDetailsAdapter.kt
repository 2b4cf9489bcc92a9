/*
 * Binds a RecyclerView list that shows one post in full, followed by its replies. Rows whose
 * itemType is 0 use the layout item_dynamic_list_view and take all their data from the single
 * dynamicDetailsData post. Every other row uses item_dynamic_reply_view and takes its data from
 * its own entry in mData. Each clickable view stores its adapter position as its tag, and onClick
 * reads that tag back and forwards the view, a ViewName category and the position to the
 * registered OnItemClickListener. The like button skips onClick: it sends its own request, changes
 * the shared dynamicDetailsData in place, then redraws the button and posts a MessageEvent that
 * carries the post.
 */
package com.nornelix.module_search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.GlideMediaUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.TextUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.DrawableTextView
import com.nornelix.module_search.R
import com.nornelix.module_search.bean.DynamicDetailsReplyBean
import com.nornelix.module_search.bean.DynamicListBean
import com.nornelix.module_search.view.NineGridTestLayout

import org.greenrobot.eventbus.EventBus

/**
 * mData decides how many rows there are and which type each one is, while every details row reads
 * from the same dynamicDetailsData. isNeedMore is a public var, so rows bound after it changes
 * show or hide the more button to match.
 */
class DynamicDetailsAdapter(
    var context: Context, resLayout: Int, mData: List<DynamicDetailsReplyBean>,
    private val dynamicDetailsData: DynamicListBean.ListBean,
    var isNeedMore: Boolean
) :
    BaseAdapter<DynamicDetailsReplyBean>(context, resLayout, mData), View.OnClickListener {
    /**
     * View type codes. getItemViewType returns mDETAILS when itemType is 0 and mREPLY otherwise,
     * and onCreateViewHolder picks the layout from the same codes.
     */
    private val mDETAILS = 0
    private val mREPLY = 1
    /**
     * Stays null until setOnItemClickListener is called, and onClick forwards nothing while it is
     * null.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        /**
         * position is the adapter position that convert stored in the clicked view's tag.
         */
        fun onItemClick(v: View?, viewName: ViewName?, position: Int)
    }

    enum class ViewName {
        /**
         * PRACTISE is sent for the delete, avatar and more buttons; ITEM is sent for anything else
         * routed through onClick, such as a whole reply row.
         */
        ITEM, PRACTISE
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }


    /**
     * Details rows ignore mData[position] and draw dynamicDetailsData. Reply rows draw
     * mData[position]. Both kinds finish by wiring the avatar click.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        if (holder.itemViewType == mDETAILS) {
            val user = dynamicDetailsData.user
            // The delete button is shown and wired only when the post author's userId equals the
            // current user's userId.
            if (user?.userId == UserUtil.getCurrentUser(
                    context
                )?.userId
            ) {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete)
                    .setOnClickListener(this)
                // The tag is read back as an Int in onClick to report which row was clicked.
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_delete).tag = position
            }

            setUserInfo(holder, user)
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_time).text =
                TimeUtil.calculateTime(dynamicDetailsData.gmtCreate)
            holder.itemView.findViewById<View>(R.id.v_line_10).visibility = View.VISIBLE
            if (dynamicDetailsData.video?.url != null) {
                holder.itemView.findViewById<FrameLayout>(R.id.fl_video).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.fl_video).visibility = View.GONE
            }
            // The cover image loads only when coverUrl is non-null. Tapping the frame navigates to
            // the video preview route, with the url passed as "videoPath".
            if (dynamicDetailsData.video != null && dynamicDetailsData.video?.url != null) {
                dynamicDetailsData.video?.let {
                    if (it.coverUrl != null) {
                        GlideMediaUtil.loadCustomWidthImage(
                            holder.itemView.findViewById<ImageView>(R.id.iv_video_cover),
                            it.coverUrl!!, context
                        )
                    }
                }
                holder.itemView.findViewById<FrameLayout>(R.id.fl_video)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ARouter.getInstance().build("/module_media/video/video_preview")
                                .withString("videoPath", dynamicDetailsData.video?.url).navigation()
                        }
                    })
            }
            // The nine-grid image area shows only when photos is non-null and not empty; otherwise
            // it is hidden.
            if (dynamicDetailsData.photos != null && dynamicDetailsData.photos?.size != 0) {
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic)
                    .setUrlList(dynamicDetailsData.photos)
            } else {
                holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility =
                    View.GONE
            }
            // Both null and empty content hide the text view, so no blank line is left.
            if (dynamicDetailsData.content != null && dynamicDetailsData.content != "") {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text =
                    dynamicDetailsData.content
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility =
                    View.GONE
            }
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_read_number).text =
                "${dynamicDetailsData.lookNum}"
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_comments_number).text =
                "${dynamicDetailsData.replyNum}"
            // The selected icon is used only when likeStatus is exactly 1. Any other value,
            // including 0, gets the normal icon.
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                    if (dynamicDetailsData.likeStatus == 1) R.drawable.icon_dynamic_support_selected else R.drawable.icon_dynamic_support_normal
                ), null, null, null
            )
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for).text =
                "${dynamicDetailsData.likeNum}"
            // This listener calls setDynamicReply directly, so like clicks never reach onClick or
            // the item listener.
            holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        setDynamicReply(v as DrawableTextView)
                    }
                })
            holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more).visibility =
                if (isNeedMore) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The click is wired even when isNeedMore hides the button.
            holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more).setOnClickListener(this)
            holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more).tag = position

        } else {
            // Reply rows show the sender's profile, and the recipient appears only inside the
            // content text.
            val fromUser = mData[position].fromUser
            val toUser = mData[position].toUser
            val bean = mData[position]
            setUserInfo(holder, fromUser)
            holder.itemView.findViewById<TextView>(R.id.tv_dynamic_time).text =
                TimeUtil.calculateTime(
                    mData[position].gmtCreate
                )
            // When a recipient exists, the text becomes "回复 " + nickname + ":" + content, and
            // setSpecialText colours the nickname. For example, nickname "A" and content "hi" give
            // "回复 A:hi" with "A" highlighted. If the nickname is null, let returns null and the
            // text view is set to null.
            if (toUser != null) {
                val s =
                    "回复 " + toUser.nickname + ":" + bean.content
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text =
                    toUser.nickname?.let {
                        TextUtil.setSpecialText(
                            context.resources.getColor(R.color.color_dda658),
                            s, it
                        )
                    }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text =
                    bean.content
            }
            // Clicking the whole reply row reaches onClick and is reported as ViewName.ITEM.
            holder.itemView.setOnClickListener(this)
            holder.itemView.tag = position
        }
        // The avatar is wired for both row types and is reported as PRACTISE.
        holder.itemView.findViewById<ImageView>(R.id.iv_user_header).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.iv_user_header).tag = position as Int
    }

    /**
     * Fills the shared profile header. A null user returns at once and sets nothing. The avatar
     * loads only when avatarUrl is non-null.
     */
    private fun setUserInfo(holder: BaseHolder, user: User?) {
        if (user == null) return
        user.avatarUrl?.let {
            GlideUtil.loadImage(
                context,
                it,
                holder.itemView.findViewById<ImageView>(R.id.iv_user_header)
            )
        }
        // Only a vipStatus of 0 hides the VIP badge; any other value shows it. identityStatus
        // works the same way below.
        holder.itemView.findViewById<ImageView>(R.id.iv_vip_state).visibility =
            when (user.vipStatus) {
                0 -> View.GONE
                else -> {
                    View.VISIBLE
                }
            }
        holder.itemView.findViewById<TextView>(R.id.tv_certification_state).visibility =
            when (user.identityStatus) {
                0 -> View.GONE
                else -> {
                    View.VISIBLE
                }
            }

        // String templates show a null nickname or age as the text "null", for example "null岁".
        holder.itemView.findViewById<TextView>(R.id.tv_user_name).text = "${user.nickname}"
        holder.itemView.findViewById<TextView>(R.id.tv_user_age).text = "${user.age}岁"
        holder.itemView.findViewById<TextView>(R.id.tv_user_height).text = "${user.height}cm"
        holder.itemView.findViewById<TextView>(R.id.tv_user_location).text = user.city
        // A null or empty expected marriage date gives an empty label. Otherwise the label reads
        // "期望" + date + "结婚".
        holder.itemView.findViewById<TextView>(R.id.tv_user_married_date).text =
            if (TextUtils.isEmpty(user.exDateOfMarri)) "" else "期望" + user.exDateOfMarri + "结婚"
    }

    /**
     * Toggles the like on the post. A loading dialog that cannot be dismissed by tapping outside
     * it blocks the screen until the request ends. The parameters go in a sorted map, so
     * RequestParamsUtil receives the keys in alphabetical order: dynamicId, likeStatus, type.
     */
    private fun setDynamicReply(thumbUpFor: DrawableTextView) {
        val dialog =
            LoadingDialog.Builder(context)
                .cancelOutside(false)
                .create().apply {
                    show()
                }
        val sortedMapOf = sortedMapOf<String, Any?>()
        sortedMapOf["dynamicId"] = (dynamicDetailsData.dynamicId)
        // Sends the target state, which is the opposite of the current one. A current status of 0
        // sends 1, and any other value sends 0.
        sortedMapOf["likeStatus"] = if (dynamicDetailsData.likeStatus == 0) 1 else 0
        sortedMapOf["type"] = (1)
        RequestUtil(
            context,
            RequestParamsUtil(context).dynamicReply(sortedMapOf)
        )
            .sendRequest("dynamicReply", object : RequestUtil.IRequestListener {
                // The count is adjusted from the old status before the status is flipped, so this
                // order matters. For example, status 0 and likeNum 5 become likeNum 6 and status
                // 1, and a second success returns them to 5 and 0.
                override fun onRequestSuccess(data: String) {
                    dynamicDetailsData.likeNum =
                        if (dynamicDetailsData.likeStatus == 0) dynamicDetailsData.likeNum + 1 else dynamicDetailsData.likeNum - 1
                    dynamicDetailsData.likeStatus = if (dynamicDetailsData.likeStatus == 0) 1 else 0

                    // Only the tapped view is updated, and the list is not notified. Because the
                    // data object itself changed, a later rebind shows the same state.
                    thumbUpFor.setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(
                            if (dynamicDetailsData.likeStatus == 1) R.drawable.icon_dynamic_support_selected else R.drawable.icon_dynamic_support_normal
                        ), null, null, null
                    )
                    thumbUpFor.text = "${dynamicDetailsData.likeNum}"

                    // Sends the changed post object with code 26 to EventBus subscribers, so other
                    // screens holding the post can sync.
                    EventBus.getDefault().post(
                        MessageEvent(
                            26,
                            dynamicDetailsData
                        )
                    )

                    dialog.dismiss()
                }

                // On failure the dialog closes and neither the counts nor the button change.
                override fun onRequestError() {
                    dialog.dismiss()
                }

            })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return if (viewType == mREPLY) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_dynamic_reply_view, parent, false)
            BaseHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_dynamic_list_view, parent, false)
            BaseHolder(inflate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData[position].itemType == 0) {
            mDETAILS
        } else {
            mREPLY
        }
    }

    override fun onClick(v: View?) {
        // The tag holds the Int position that convert stored, and as Int throws if a view without
        // a tag reaches this method.
        val position = v?.tag as Int
        when (v.id) {
            // These ids map to PRACTISE, and any other id, such as a reply row's root view, maps
            // to ITEM.
            R.id.tv_thumb_up_for, R.id.tv_dynamic_delete, R.id.iv_user_header, R.id.iv_dynamic_more -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onItemClick(v, ViewName.PRACTISE, position)
                }
            }
            else -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onItemClick(v, ViewName.ITEM, position)

                }

            }

        }

    }

}
