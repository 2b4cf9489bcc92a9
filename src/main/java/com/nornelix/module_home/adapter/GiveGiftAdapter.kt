/*
 * Binds each gift's photo, name and gold-coin cost into its item, and reports item clicks to the
 * listener passed to setOnItemClickListener. Each click goes through DotOnclickListener before it
 * reaches that listener. The selected gift is shown through the root background's alpha, read from
 * each Gift's selected flag, so a caller changes that flag and rebinds to move the highlight.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.hzy.selector.util.GlideUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.widget.SquareImageView
import com.nornelix.module_home.R

class GiveGiftAdapter(var context: Context
                      , var res:Int
                      , var data:MutableList<Gift>):  BaseAdapter<Gift>(context,res,data){
    override fun convert(holder: BaseHolder, position: Int) {
        val gift = data[position]
        gift.photo?.let{
            GlideUtil.loadImage(context,it,holder.itemView.findViewById<SquareImageView>(R.id.ivGiftPhoto))
        }
        // Kotlin's toString on a null name yields the text "null" instead of throwing.
        holder.itemView.findViewById<TextView>(R.id.tvGiftName).text = gift.name.toString()
        holder.itemView.findViewById<TextView>(R.id.tvCostGoldCoin).text = "${gift.goldCoin}橙币"

        // A fresh listener capturing this position is set on every bind; with no listener
        // registered a click does nothing.
        holder.itemView.setOnClickListener (DotOnclickListener.getDotOnclickListener({ v ->
            if (mOnItemClickListener != null) {
                run {
                    mOnItemClickListener!!.onItemClick(v, position)
                }
            }
        }))
        // the background marks the selected gift
        val background = holder.itemView.findViewById<LinearLayout>(R.id.llRoot).background
        // 255 shows the background fully and 0 hides it; because this runs on every bind, a
        // recycled view takes the current gift's state.
        background.alpha = if(gift.selected) 255 else 0
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * 设置item_gift 监听事件
     */
    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
    }

    /**
     * 设置item_gift 监听
     *
     * @param listener
     */
     fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }
}
