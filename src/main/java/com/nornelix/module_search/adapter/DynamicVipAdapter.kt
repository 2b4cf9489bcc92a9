/*
 * Binds the members in a feed's list header to rows, showing each one's avatar and nickname from
 * the list given to BaseAdapter.
 */
package com.nornelix.module_search.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_search.R
import com.nornelix.module_search.bean.DynamicListBean

/**
 * 动态列表头的会员：头像和昵称
 */
class DynamicVipAdapter(private val context: Context, layoutRes: Int, data: List<DynamicListBean.CertBean>) :
    BaseAdapter<DynamicListBean.CertBean>(context, layoutRes, data) {
    override fun convert(holder: BaseHolder, position: Int) {
        // The avatar loads only when a URL is present; a row for a member without one keeps the
        // image already in the view.
        mData[position].avatarUrl?.let { GlideUtil.loadImage(context, it, holder.getView(R.id.iv_avatar) as ImageView) }
        (holder.getView(R.id.tv_nickname) as TextView).text = mData[position].nickname
    }
}
