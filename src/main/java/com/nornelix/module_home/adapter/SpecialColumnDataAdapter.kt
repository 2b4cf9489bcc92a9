/*
 * Binds one avatar cell in a column's horizontal member strip, where the list's last entry is
 * drawn as a fixed free-entry icon and every other entry as a member with a name and an avatar.
 * The column type given at construction decides, for member cells, whether the VIP flag shows and
 * which color the name takes.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hzy.selector.util.GlideUtil
import com.hzy.selector.util.ScreenUtil
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_home.R
import com.nornelix.module_home.bean.SpecialColumnBean
import com.nornelix.module_home.emnu.SpecialColumnType

class SpecialColumnDataAdapter(var mContext: Context, resLayout: Int, mData: MutableList<SpecialColumnBean.ListBean.MemberListBean>, val type:String) : BaseAdapter<SpecialColumnBean.ListBean.MemberListBean>(mContext, resLayout, mData) {

    override fun convert(holder: BaseHolder, position: Int) {
        val layoutParams: ViewGroup.LayoutParams =
            holder.itemView.getLayoutParams()

        // The item view must carry MarginLayoutParams or this cast throws, and margins are then
        // set on these params in place.
        val param = layoutParams as ViewGroup.MarginLayoutParams
        if (position == mData.size - 1) {
            // the last item is the trailing "free" entry
            holder.itemView.findViewById<ImageView>(R.id.img_user_photo)
                .setImageResource(R.drawable.ic_special_clumn_free)
            // The free entry gets 20dp margins, converted to pixels, on both left and right. Its
            // name is made INVISIBLE rather than GONE, so it still takes its space in the layout.
            param.setMargins(ScreenUtil.dp2px(mContext, 20.0f), 0, ScreenUtil.dp2px(mContext,20.0f), 0)
            holder.itemView.findViewById<TextView>(R.id.tv_user_name).setVisibility(View.INVISIBLE)
        } else {
            // All four margins are set again, with the right one at 0, because a recycled cell may
            // have been the free entry before.
            param.setMargins(ScreenUtil.dp2px(mContext, 20.0f), 0, 0, 0)
            holder.itemView.findViewById<TextView>(R.id.tv_user_name).setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.iv_vip_flag).setVisibility(
                if (type == SpecialColumnType.VIP.name) View.VISIBLE else View.GONE
            )
            holder.itemView.findViewById<TextView>(R.id.tv_user_name).setText(mData[position]!!.nickname)
            holder.itemView.findViewById<TextView>(R.id.tv_user_name)
                .setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        if (type == SpecialColumnType.VIP.name) R.color.color_C09555 else R.color.black
                    )
                )
            // The avatar is loaded only when avatarUrl is present; else a recycled cell's image is
            // cleared.
            mData[position]!!.avatarUrl?.let {
                GlideUtil.loadImage(mContext,it,holder.itemView.findViewById<ImageView>(R.id.img_user_photo))
            } ?: holder.itemView.findViewById<ImageView>(R.id.img_user_photo).setImageDrawable(null)

        }
    }

}
