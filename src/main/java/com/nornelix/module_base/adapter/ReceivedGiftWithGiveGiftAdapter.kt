/*
 * Lists received gifts as an image with a name-and-count text, plus one extra trailing item
 * showing the give-gift icon and text. getItemCount reports one more than the list, and
 * onBindViewHolder recognises the extra item by position >= giftList.size. A click on any item,
 * the extra one included, reaches the listener with its position. A null photo leaves the image
 * view untouched.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.recyclerview.holder.BaseHolder

/**
 * 收到的礼物，最后一项为送礼物
 */
class ReceivedGiftWithGiveGiftAdapter(private val context: Context, private val giftList: MutableList<Gift>) :
    RecyclerView.Adapter<BaseHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int) {}

        /**
         * The adapter calls this two-argument form, which by default forwards to the one-argument
         * form, so an implementer may override either one.
         */
        fun onItemClick(v: View?, position: Int) = onItemClick(position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseHolder(LayoutInflater.from(context).inflate(R.layout.item_received_gift, parent, false))

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val ivGift = holder.getView(R.id.ivGift) as ImageView
        val tvGiftCount = holder.getView(R.id.tvGiftCount) as TextView
        if (position < giftList.size) {
            giftList[position].photo?.let { GlideUtil.loadImage(context, it, ivGift) }
            // There is no space around the x. For example, Rose and 3 give Rosex3, and a null num
            // gives Rosexnull.
            tvGiftCount.text = giftList[position].name + "x" + giftList[position].num
        } else {
            ivGift.setImageResource(R.drawable.ic_give_gift)
            tvGiftCount.setText(R.string.give_gift)
        }
        holder.itemView.setOnClickListener { mOnItemClickListener?.onItemClick(it, position) }
    }

    override fun getItemCount() = giftList.size + 1
}
