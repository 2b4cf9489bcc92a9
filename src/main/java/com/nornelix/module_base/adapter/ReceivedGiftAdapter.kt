/*
 * Binds received Gift entries into rows holding a gift picture and a name-and-count label, through
 * the shared BaseAdapter.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hzy.selector.util.GlideUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder

/**
 * 收到的礼物
 */

class ReceivedGiftAdapter(var context: Context, var res:Int, var data:List<Gift>): BaseAdapter<Gift>(context, res, data) {

    override fun convert(holder: BaseHolder, position: Int) {
        // The image is loaded only when photo is set; else a recycled row's picture is cleared.
        if (data[position].photo!=null){
            GlideUtil.loadImage(context,data[position].photo!!,holder.itemView.findViewById(R.id.ivGift))
        } else holder.itemView.findViewById<ImageView>(R.id.ivGift).setImageDrawable(null)
        // The label joins name, the letter x and num, so a gift named Rose with num 3 reads
        // Rosex3.
        holder.itemView.findViewById<TextView>(R.id.tvGiftCount).text=data[position].name+"x"+data[position].num
        // Each bind sets the row's click listener through
        // DotOnclickListener.getDotOnclickListener.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
        }))

    }
}
