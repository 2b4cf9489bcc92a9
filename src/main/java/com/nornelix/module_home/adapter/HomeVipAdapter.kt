/*
 * Binds each VIP user card. Items after the first get a 10dp left margin, and the card is measured
 * from its measured width. A play icon appears when the user has a video. Age and height labels
 * are filled with their units and hidden when zero. The avatar is loaded by GlideUtil when a URL
 * is present.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.hzy.selector.util.GlideUtil
import com.hzy.selector.util.ScreenUtil
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_home.R

/**
 * 首页vip用户 adapter
 *
 */
class HomeVipAdapter(var mContext:Context, resLayout:Int, mData:MutableList<User>) : BaseAdapter<User>(mContext, resLayout,mData) {
    /**
     * All data is read from mData by position, so the list must hold an entry for every bound
     * position.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = if (position != 0) ScreenUtil.dp2px(mContext, 10f) else 0
        holder.itemView.measure(holder.itemView.measuredWidth,(holder.itemView.measuredWidth/0.5).toInt())
        // GONE removes the play icon from layout entirely when there is no video.
        holder.itemView.findViewById<ImageView>(R.id.iv_vip_video_play).visibility = if (mData!![position].video != null) View.VISIBLE else View.GONE
        // An age of 0 hides the label; INVISIBLE keeps its space, so the card layout does not
        // shift.
        holder.itemView.findViewById<TextView>(R.id.tv_vip_user_age).visibility = if (mData!![position].age != 0) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_vip_user_height).visibility = if (mData!![position].height != 0) View.VISIBLE else View.INVISIBLE
        // The text is set even when hidden: age 25 shows "25岁", and a hidden label still holds
        // "0岁".
        holder.itemView.findViewById<TextView>(R.id.tv_vip_user_age).text = "${mData!![position].age}岁"
        // Same rule for height, e.g. 170 becomes "170cm".
        holder.itemView.findViewById<TextView>(R.id.tv_vip_user_height).text = "${mData!![position].height}cm"
        holder.itemView.findViewById<ImageView>(R.id.img_vip_user_photo).measure(holder.itemView.findViewById<ImageView>(R.id.img_vip_user_photo).measuredWidth,holder.itemView.findViewById<ImageView>(R.id.img_vip_user_photo).measuredWidth)
        // With a null avatarUrl no load starts, so the ImageView keeps whatever drawable it
        // already has.
        mData!![position].avatarUrl?.let { GlideUtil.loadImage(mContext,it,holder.itemView.findViewById(R.id.img_vip_user_photo)) }
    }

}
