/*
 * Binds PermissionTipBean rows into a list through the shared BaseAdapter, always showing the
 * title and showing an icon with its message only for entries that have an icon.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.PermissionTipBean
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder

class PermissionTipAdapter(mContext: Context, mLayoutRes: Int, mData: List<PermissionTipBean>) :
    BaseAdapter<PermissionTipBean>(mContext, mLayoutRes, mData) {
    override fun convert(holder: BaseHolder, position: Int) {
        (holder.getView(R.id.tv_title) as TextView).text=getMData()[position].tipTitle
        // A tipIconResource of 0 means no icon, so both icon and message are hidden; each branch
        // sets visibility explicitly because recycled rows keep their last state.
        if (getMData()[position].tipIconResource!=0){
            (holder.getView(R.id.iv_permission_tip_icon)as ImageView).visibility=View.VISIBLE
            (holder.getView(R.id.iv_permission_tip_icon)as ImageView).setImageResource(getMData()[position].tipIconResource)
            (holder.getView(R.id.tv_message)as TextView).visibility=View.VISIBLE
            (holder.getView(R.id.tv_message)as TextView).text=getMData()[position].tipMessage
        }else{
            (holder.getView(R.id.iv_permission_tip_icon)as ImageView).visibility=View.GONE
            (holder.getView(R.id.tv_message)as TextView).visibility=View.GONE
        }
    }
}
