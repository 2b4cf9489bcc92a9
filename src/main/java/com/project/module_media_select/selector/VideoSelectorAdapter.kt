/*
 * Binds Video items to grid cells, each with a cover thumbnail, an mm:ss duration and a check
 * icon, allowing at most one checked cell. mCheckPosition holds the checked index, or -1 when none
 * is checked, and VideoSelectorActivity reads it to choose the result. mOldCheckPosition remembers
 * the previous choice so that cell can be redrawn unchecked. Each check tap goes through
 * DotOnclickListener before it reaches the toggle.
 */
package com.project.module_media_select.selector

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.project.module_media_select.R
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.GlideMediaUtil
import java.util.concurrent.TimeUnit

class VideoSelectorAdapter(val context: Context, resLayout: Int, var data: List<Video>) : BaseAdapter<Video>(context,resLayout,data){
    var mOldCheckPosition = -1
    var mCheckPosition = -1
    /**
     * Hours are dropped from the duration: 75,000 ms shows 01:15, and 3,675,000 ms also shows
     * 01:15.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        //加载图片
        GlideMediaUtil.loadLocalVideoCover(holder.getView(R.id.iv_video_thumb) as ImageView,data[position].path,context)
        //时间格式化
        val formatTime = String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(data[position].duration) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(data[position].duration)
            ), TimeUnit.MILLISECONDS.toSeconds(data[position].duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(data[position].duration)
            )
        )
        (holder.getView(R.id.tv_duration_time) as TextView).text = formatTime
        (holder.getView(R.id.iv_check) as ImageView).setImageResource(if (mCheckPosition == position) R.mipmap.ic_image_checked else R.mipmap.ic_image_unchecked)
        //选择监听
        (holder.getView(R.id.iv_check) as ImageView).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            // Redraws the previously checked cell so its icon is refreshed from the new state.
            if (mOldCheckPosition != -1)
            {
                notifyItemChanged(mOldCheckPosition)
            }
            // Tapping the checked cell clears the selection. If 2 is checked and 5 is tapped, cell
            // 2 is redrawn and mCheckPosition becomes 5.
            mCheckPosition= if(mCheckPosition == position) -1 else position
            notifyItemChanged(mCheckPosition)
            // Remembers this selection, or -1 when cleared, for the next tap.
            mOldCheckPosition = mCheckPosition
        }))
    }
}
