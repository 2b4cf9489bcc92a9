/*
 * Binds a feed of posts to a RecyclerView, where each entry is either a header row of highlighted
 * users or a post row. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and convert fills it: setVipView handles header rows and the rest binds the
 * post's author, media, text and counters. Taps on a post row and on three of its child views go
 * to onClick, which reads the position stored in the view's tag and passes it to the registered
 * OnItemClickListener. Tapping the like counter calls setDynamicReply, which sends a request and,
 * on success, changes the post in mData and redraws that counter.
 */
package com.nornelix.module_search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.GlideMediaUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.DrawableTextView
import com.nornelix.module_search.R
import com.nornelix.module_search.bean.DynamicListBean.CertBean
import com.nornelix.module_search.bean.DynamicListBean.ListBean
import com.nornelix.module_search.view.NineGridTestLayout

import java.util.SortedMap

class DynamicAdapter(
    var context: Context,
    resLayout: Int,
    mData: List<ListBean>,
    private val userDate: List<CertBean>?
) : BaseAdapter<ListBean>(context, resLayout, mData),
    View.OnClickListener {

    /**
     * Receives every tap routed through onClick. If no listener has been set, those taps do
     * nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * View-type ids returned by getItemViewType. An entry with itemType 1 maps to mVIP (0), and
     * any other itemType maps to mDYNAMIC (1).
     */
    private var mVIP = 0
    private val mDYNAMIC = 1

    /**
     * Header rows are handed to setVipView. For post rows, all binding happens inside user?.let,
     * so when a post has no user, none of the row's views, listeners or tags are touched, and a
     * recycled holder keeps what it last showed.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        if (holder.itemViewType == mVIP) {
            setVipView(holder)
        } else {
            mData[position].user?.let {
                it.avatarUrl?.let { avatarUrl ->
                    GlideUtil.loadImage(
                        context,
                        avatarUrl,
                        holder.itemView.findViewById(R.id.iv_user_header)
                    )
                }
                // The badge is hidden only when vipStatus is 0. Any other value shows it, and the
                // certification tag below follows the same rule with identityStatus.
                holder.itemView.findViewById<ImageView>(R.id.iv_vip_state).visibility =
                    if (it.vipStatus == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                holder.itemView.findViewById<TextView>(R.id.tv_certification_state).visibility =
                    if (it.identityStatus == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // A starStatus of exactly 1 shows both the flag and the star button and tints the
                // user strip. Any other value hides both views and leaves a white background.
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_stars_flag).visibility =
                    if (mData[position].starStatus == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_start_btn).visibility =
                    if (mData[position].starStatus == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_user_info).setBackgroundColor(
                    context.resources.getColor(
                        if (mData[position].starStatus == 1) {
                            R.color.color_FFF5EC
                        } else {
                            R.color.white
                        }, null
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tv_user_name).text =
                    it.nickname.toString()
                // Age and height get fixed unit suffixes, so an age of 28 shows "28岁" and a height
                // of 175 shows "175cm".
                holder.itemView.findViewById<TextView>(R.id.tv_user_age).text =
                    "${it.age}岁"
                holder.itemView.findViewById<TextView>(R.id.tv_user_height).text =
                    "${it.height}cm"
                holder.itemView.findViewById<TextView>(R.id.tv_user_location).text =
                    it.city
                // The video frame is shown whenever a url exists. The cover loads only if coverUrl
                // is also present, else it is cleared, and the tap handler is attached only in that
                // url case.
                holder.itemView.findViewById<FrameLayout>(R.id.fl_video).visibility =
                    if (mData[position].video?.url != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (mData[position].video != null && mData[position].video?.url != null) {
                    mData[position].video?.let { video ->
                        video.coverUrl?.let {
                            GlideMediaUtil.loadCustomWidthImage(
                                holder.itemView.findViewById(R.id.iv_video_cover),
                                it,
                                context
                            )
                        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_video_cover).setImageDrawable(null)
                    }
                    // The click handler reads the url again when tapped and sends it as videoPath.
                    // If a later bind has no url, the frame is GONE, so a handler left from an
                    // earlier bind cannot receive the tap.
                    holder.itemView.findViewById<FrameLayout>(R.id.fl_video)
                        .setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
                            ARouter.getInstance().build("/module_media/video/video_preview")
                                .withString(
                                    "videoPath",
                                    mData[position].video?.url
                                ).navigation()
                        }))
                }
                // A null or empty photo list hides the grid. Otherwise the whole list is handed to
                // the grid layout.
                if (mData[position].photos == null || mData[position].photos?.size == 0) {
                    holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<NineGridTestLayout>(R.id.fil_more_pic)
                        .setUrlList(mData[position].photos)
                }
                //动态文字
                if (mData[position].content == null || mData[position].content == "") {
                    // Null or empty text hides the content view, so an empty post takes no
                    // vertical space.
                    holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text =
                        mData[position].content
                }
                // TextUtils.isEmpty treats null and "" alike, and either one clears the text. A
                // value such as X is shown wrapped as "期望X结婚".
                holder.itemView.findViewById<TextView>(R.id.tv_user_married_date).text =
                    if (TextUtils.isEmpty(it.exDateOfMarri)) {
                        ""
                    } else {
                        "期望${it.exDateOfMarri}结婚"
                    }
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_time).text =
                    TimeUtil.calculateTime(
                        mData[position].gmtCreate
                    )
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_read_number).text =
                    mData[position].lookNum.toString()
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_comments_number).text =
                    mData[position].replyNum.toString()
                // A likeStatus of exactly 1 shows the selected icon, and any other value shows the
                // normal one. setDynamicReply repeats this choice after a successful toggle.
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(
                            if (mData[position].likeStatus == 1) {
                                R.drawable.icon_dynamic_support_selected
                            } else {
                                R.drawable.icon_dynamic_support_normal
                            }
                        ), null, null, null
                    )
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for)
                    .text = mData[position].likeNum.toString()
                // Inside this lambda, it is the clicked view, not the user from the outer let,
                // which is why it can be cast to DrawableTextView. The toggle runs only for users
                // who pass both UserUtil checks.
                holder.itemView.findViewById<DrawableTextView>(R.id.tv_thumb_up_for)
                    .setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
                        if (UserUtil.isAuditSuccessUser(context) && UserUtil.isChoosingSpouseSuccess(
                                context
                            )
                        ) {
                            setDynamicReply(
                                it as DrawableTextView,
                                position
                            )
                        }
                    }))
                // The row, the more icon, the star button and the avatar all go through this
                // adapter's onClick. That handler needs each of these views to carry an Int tag.
                holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more)
                    .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_start_btn)
                    .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                holder.itemView.findViewById<ImageView>(R.id.iv_user_header)
                    .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                // Tags are rewritten on every bind because holders are recycled. Without this,
                // onClick would report the position of whatever post the holder showed earlier.
                holder.itemView.tag = position
                holder.itemView.findViewById<ImageView>(R.id.iv_user_header).tag = position
                holder.itemView.findViewById<TextView>(R.id.tv_dynamic_start_btn).tag = position
                holder.itemView.findViewById<ImageView>(R.id.iv_dynamic_more).tag = position
            }
        }
    }

    /**
     * Shows a loading dialog that cannot be dismissed by tapping outside, then requests the
     * opposite of the current like state. The dialog is closed on both success and error, and an
     * error leaves the model and view unchanged.
     */
    private fun setDynamicReply(thumbUpFor: DrawableTextView, position: Int) {
        val dialog = LoadingDialog.Builder(context)
            .cancelOutside(false)
            .create()
        dialog.show()
        // The request fields go into a SortedMap, so RequestParamsUtil receives them in key order.
        val map: SortedMap<String, Any?> =
            sortedMapOf()
        map["dynamicId"] = mData[position].dynamicId
        // The requested state is a flip: a likeStatus of 0 asks for 1, and any other value asks
        // for 0.
        map["likeStatus"] = if (mData[position].likeStatus == 0) 1 else 0
        map["type"] = 1
        RequestUtil(context, RequestParamsUtil(context).dynamicReply(map)).sendRequest(
            "dynamicReply",
            object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    // likeNum must be updated before likeStatus, because both read the old status.
                    // For example, status 0 and count 5 become count 6 and then status 1.
                    mData[position].likeNum =
                        if (mData[position].likeStatus == 0) mData[position].likeNum + 1 else mData[position].likeNum - 1
                    mData[position].likeStatus =
                        if (mData[position].likeStatus == 0) 1 else 0

                    // Only the tapped view is redrawn and the adapter is not notified, so the
                    // other bindings for this row keep their current state.
                    thumbUpFor.setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(
                            if (mData[position].likeStatus == 1) {
                                R.drawable.icon_dynamic_support_selected
                            } else {
                                R.drawable.icon_dynamic_support_normal
                            }
                        ), null, null, null
                    )
                    thumbUpFor.text = mData[position].likeNum.toString()
                    dialog.dismiss()
                }

                override fun onRequestError() {
                    dialog.dismiss()
                }
            })
    }

    /**
     * With no user list the header is left unbound. Otherwise each bind creates a new horizontal
     * layout manager and a new DynamicVipAdapter over the same userDate list.
     */
    private fun setVipView(holder: BaseHolder) {
        if (userDate == null) {
            return
        }
        holder.itemView.findViewById<RecyclerView>(R.id.rv_home_top_user).layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        val dynamicTopAdapter = DynamicVipAdapter(context, R.layout.item_dynamic_vip_list_view, userDate)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_home_top_user).adapter =
            dynamicTopAdapter
        holder.itemView.findViewById<TextView>(R.id.tv_home_top_right)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
                // The tip dialog opens only for a logged-in user. For anyone else the tap does
                // nothing.
                if (UserUtil.isLogin(context)) {
                    DialogUtil.showDynamicTopTipInfoDialog(context)
                }
            }))
        dynamicTopAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Opening a profile needs three things: the tap must not be a fast repeat, and
                // both UserUtil checks must pass.
                if (!FastClickUtil.isFastClick() && UserUtil.isAuditSuccessUser(context) && UserUtil.isChoosingSpouseSuccess(
                        context
                    )
                ) {
                    // If both the current user and the tapped user have gender 1, a toast is shown
                    // and navigation stops.
                    if (UserUtil.getCurrentUser(context)?.gender == 1 && userDate[position].gender == 1) {
                        context.centerShowWithGreyBg("不可查看同性信息")
                        return
                    }
                    // The userId is read from userDate at the index reported by the nested
                    // adapter, then passed to the detail route.
                    val userId: String = userDate[position].userId
                    ARouter.getInstance().build("/module_home/userDetail")
                        .withString("userId", userId).navigation()
                }
            }

        })
    }

    /**
     * Only mVIP gets the header layout. Every other view type, not just mDYNAMIC, inflates the
     * post layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val holder: BaseHolder
        if (viewType == mVIP) {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.item_dynamic_vip_view, parent, false)
            holder = BaseHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_dynamic_list_view, parent, false)
            holder = BaseHolder(view)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData.get(position).itemType == 1) {
            mVIP
        } else {
            mDYNAMIC
        }
    }


    /**
     * v!! and the Int cast need a non-null view with an Int tag, which convert sets on every view
     * it wires to this handler.
     */
    override fun onClick(v: View?) {
        val postion = (v!!.tag as Int)
        // The listed child views are reported as PRACTISE and anything else, in practice the row
        // itself, as ITEM.
        when (v.id) {
            R.id.tv_dynamic_start_btn,
            R.id.tv_thumb_up_for,
            R.id.iv_dynamic_more,
            R.id.iv_user_header
            -> {
                if (mOnItemClickListener != null && mOnItemClickListener != null) {
                    mOnItemClickListener?.onItemClick(v, ViewName.PRACTISE, postion)
                }
            }
            else -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onItemClick(v, ViewName.ITEM, postion)
                }
            }
        }
    }


    /**
     * The three-argument default turns ViewName into a call to one of two no-op hooks: ITEM calls
     * onClick(view, position) and PRACTISE calls onItemClick(view, position). Implementers
     * override just the hook they need, and overriding the three-argument method replaces this
     * split.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, viewName: ViewName, position: Int) =
            if (viewName == ViewName.ITEM) onClick(v, position) else onItemClick(v, position)
        fun onClick(view: View, position: Int) {}
        fun onItemClick(view: View, position: Int) {}
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * Tells the listener whether the whole row or one of its listed child views was tapped.
     */
    enum class ViewName {
        ITEM, PRACTISE
    }
}
