/*
 * Feeds a grid-style AdapterView with one user's photo URLs behind a leading add cell. Position 0
 * inflates the upload layout, whose invite label is hidden when the shown user is the signed-in
 * user. Every later position p shows data[p - 1]. The count is capped at MAX_COUNT cells, and the
 * last capped cell shows a "查看更多" label when photos remain beyond it. getView keeps child views in
 * a ViewHolder stored in the view's tag, then refills the content on every call, whether the view
 * is new or recycled.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.UserUtil

class PhotoWithInviteAdapter(var context: Context, var data: MutableList<String>, var user: User) : BaseAdapter() {
    /**
     * Counts the add cell too, so at most 7 photos appear.
     */
    private val MAX_COUNT = 8


    override fun getCount(): Int {
        // Adds one cell for the add slot: 3 photos give 4, an empty list gives 1, and 10 photos
        // give 11, which is capped to 8.
        var count = if (data.isEmpty() ?: true) 1 else data?.size?.plus(1) ?: 1
        if (count > MAX_COUNT) {
            count = MAX_COUNT
        }
        return count
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Types 1 and 2 below, so the count covers both.
    override fun getViewTypeCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is type 2 (add cell); every other position is type 1 (photo).
        return if (position == 0) 2 else 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder?
        var view: View?
        val currentuser = UserUtil.getCurrentUser(context)
        if (convertView == null) {
            holder = ViewHolder()
            when (position) {
                0 -> {
                    // load add-view
                    view = LayoutInflater.from(context).inflate(R.layout.item_invite_upload, parent, false)!!
                    holder.inviteUpload = view.findViewById(R.id.tvInviteUpload)
                    holder.imageView = view.findViewById(R.id.ivPhoto)
                    // If UserUtil returns no user, currentuser?.userId is null, so the label stays
                    // visible unless user.userId is also null.
                    holder.inviteUpload!!.visibility = if (user.userId == currentuser?.userId) View.GONE else View.VISIBLE
                }
                else -> {
                    // load photo-view
                    view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false)!!
                    holder.imageView = view.findViewById(R.id.ivPhoto)
                    holder.textView = view.findViewById(R.id.tvMoreCount)
                }
            }
            // The tag carries the holder so a reused convertView skips the findViewById lookups.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder?
        }
        when (position) {
            0 -> {
                // load add_view
                holder?.imageView?.setImageResource(R.drawable.ic_grey_add)
            }
            else -> {
                // load photo
                if (position < MAX_COUNT) {
                    // The offset of one skips the add cell at position 0.
                    GlideUtil.loadImage(context, data.get(position - 1), holder?.imageView!!)
                    // With MAX_COUNT 8, position 7 shows data[6]; a size above 7 means at least
                    // one photo is not shown, so the label appears.
                    if (position == MAX_COUNT - 1 && data.size > MAX_COUNT - 1) {
                        holder?.textView?.text = "查看更多"
                        holder?.textView?.visibility = View.VISIBLE
                    } else {
                        // Cleared here because a recycled view may still carry the label from an
                        // earlier bind.
                        holder?.textView?.text = ""
                        holder?.textView?.visibility = View.GONE
                    }
                }
            }
        }
        return view
    }

    /**
     * Each field stays null when its layout lacks that child: the add cell never sets textView,
     * and the photo cell never sets inviteUpload.
     */
    class ViewHolder {
        var inviteUpload: TextView? = null
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
