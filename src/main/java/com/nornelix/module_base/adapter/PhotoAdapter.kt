/*
 * Grid adapter whose first tile is an add button, followed by up to five photos from data; the
 * last photo tile is labelled to view more when there are more photos than fit.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.R

/**
 * 图片适配器
 */

class PhotoAdapter(var context: Context, var data: List<String>) : BaseAdapter() {

    /**
     * Total tile cap with the add tile included, so at most five photos appear.
     */
    private var MAX_COUNT = 6

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Empty data gives just the add tile; otherwise there is one tile per photo plus the add
        // tile, capped: seven photos give 8, capped to 6.
        var count: Int = if (data.isNullOrEmpty()) 1 else (data.size + 1)
        return if (count <= MAX_COUNT) count else MAX_COUNT
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        var holder: ViewHolder? = null
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false)
            holder = ViewHolder()
            holder.imageView = view.findViewById(R.id.ivPhoto) as ImageView?
            holder.textView = view.findViewById(R.id.tvMoreCount) as TextView?
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder?
        }

        // Position 0 is always the add tile, and photo tiles are offset by one, so position 3
        // shows data[2].
        if (position == 0) {
            holder?.imageView?.setImageResource(R.drawable.ic_grey_add)
            holder?.textView?.visibility = View.GONE
        } else if (position < MAX_COUNT) {
            GlideUtil.loadImage(context, data[position - 1], holder?.imageView!!)

            // Only position 5 can carry the label, and only when data has more than five entries:
            // with seven photos it shows, with exactly five it is hidden.
            if (position == MAX_COUNT - 1 && data.size > MAX_COUNT - 1) {
                holder?.textView?.text = "查看更多"
                holder?.textView?.visibility = View.VISIBLE
            } else {
                holder?.textView?.text = ""
                holder?.textView?.visibility = View.GONE
            }
        }

        return view
    }

    class ViewHolder { // 为了缓存Item中组件提高效率
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
