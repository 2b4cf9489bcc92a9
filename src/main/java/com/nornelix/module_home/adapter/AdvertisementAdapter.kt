/*
 * Binds each advertisement item: items after the first get a 10dp left padding, and when a photo
 * exists Glide loads it with rounded corners, resized to a third of the screen width less 48dp.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hzy.selector.util.ScreenUtil
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_home.R
import com.nornelix.module_home.bean.HomeDataBean

class AdvertisementAdapter(var mContext:Context, resLayout:Int, mData:MutableList<HomeDataBean.AdvertisementBean>) : BaseAdapter<HomeDataBean.AdvertisementBean>(mContext, resLayout,mData){
    override fun convert(holder: BaseHolder, position: Int) {
        // Only the gap between items is padded, so position 0 starts flush with the list edge.
        holder.itemView.setPadding(if (position != 0) ScreenUtil.dp2px(mContext, 10f) else 0, 0, 0, 0)
        // three items per screen width
        val width = ((ScreenUtil.screenWidth(mContext) - ScreenUtil.dp2px(mContext, 48f)) / 3)
        val photo = mData[position].photo
        photo?.let {
            // Example: a 1080px screen at density 3 gives (1080 - 144) / 3 = 312px wide and 312 *
            // 0.7 = 218px high; RoundedCorners(1) uses a 1px radius.
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(1)).override(width, (width * 0.7).toInt())
            Glide.with(mContext).load(photo).apply(requestOptions).into(holder.itemView.findViewById<ImageView>(R.id.iv_advertisement))
            }
        }
}
