/*
 * Shows each string in data as one image tile in an AdapterView, loading it with GlideUtil and
 * caching the ImageView in a ViewHolder stored as the row's tag.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.R

class GridImageAdapter(val context: Context, var data: List<String>) : BaseAdapter() {
    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val holder: ViewHolder
        // A new row is inflated and its holder attached as the tag only when there is no view to
        // recycle; recycled rows reuse the tagged holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false)
            holder = ViewHolder()
            holder.imageView = view.findViewById(R.id.ivPhoto) as ImageView?
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // Loads on every bind, so a recycled row never keeps the previous position's picture.
        GlideUtil.loadImage(context, data[position], holder.imageView!!)

        return view
    }

    class ViewHolder { // 为了缓存Item中组件提高效率
        var imageView: ImageView? = null
    }
}
