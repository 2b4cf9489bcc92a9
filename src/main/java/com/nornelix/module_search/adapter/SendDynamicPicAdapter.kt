/*
 * Shows chosen image paths as grid cells and binds only positions below 9. The last item in mData
 * is drawn as an add tile with a bordered background, a grey plus icon and centered wrap-content
 * sizing. Every other cell loads its path with GlideUtil at full size.
 */
package com.nornelix.module_search.adapter

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_search.R

import java.util.ArrayList

/**
 * 选择发圈图片
 */
class SendDynamicPicAdapter(
    var context: Context,
    resLayout: Int,
    mData: ArrayList<String>
) :
    BaseAdapter<String>(context, resLayout, mData) {


    override fun convert(holder: BaseHolder, position: Int) {
        // Items at position 9 or later get no binding, so at most nine cells are filled.
        if (position >= 9) {
            return
        }

        var params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )

        if (isAddView(position)) {
            params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }

            holder.itemView.background =
                context.resources.getDrawable(R.drawable.color_e5e5e5_border_shape)
            holder.itemView.findViewById<ImageView>(R.id.iv_send_dynamic_pic)
                .setImageResource(R.drawable.ic_grey_add)
        } else {
            holder.itemView.background = null
            GlideUtil.loadImage(
                context, mData[position], holder.itemView.findViewById(R.id.iv_send_dynamic_pic)
            )
        }
        // Layout params are set on every bind, so a recycled cell that changes between add tile
        // and photo gets the sizing for its current role.
        holder.itemView.findViewById<ImageView>(R.id.iv_send_dynamic_pic).layoutParams = params

    }

    /**
     * With mData of size 4, position 3 is the add tile and positions 0 to 2 are photos.
     */
    private fun isAddView(position: Int): Boolean {
        return position == mData.size - 1 && position != 9
    }
}
