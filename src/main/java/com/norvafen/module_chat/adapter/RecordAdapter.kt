/*
 * Binds one record row for the lists on the message tab. The subclasses differ only in the summary
 * lambda they pass, which turns a record into its action text. InvitedRecordAdapter looks up the
 * record's activeValue in a map; a value with no entry, such as 4, leaves the item blank and the
 * text reads 邀请完成认证.
 */
package com.norvafen.module_chat.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hzy.selector.util.GlideUtil
import com.norvafen.module_chat.R
import com.nornelix.module_base.bean.ImRecordListBean
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.TimeUtil

/**
 * 消息页记录的一行：对方的头像、昵称、概况，这条记录说了什么，以及时间
 */
open class RecordAdapter(
    private val context: Context, layoutRes: Int, data: List<ImRecordListBean>, private val summary: (ImRecordListBean) -> String
) : BaseAdapter<ImRecordListBean>(context, layoutRes, data) {
    /**
     * The info line keeps only the parts that are present, joined by a middle dot. For example,
     * age 28, height 170 and no city give 28岁 · 170cm, and a record with none of the three gives
     * an empty line.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        val record = mData[position]
        // The avatar is loaded only when the record has a URL.
        record.avatarUrl?.let { GlideUtil.loadImage(context, it, holder.getView(R.id.iv_avatar) as ImageView) }
        (holder.getView(R.id.tv_nickname) as TextView).text = record.nickname
        (holder.getView(R.id.tv_info) as TextView).text = listOfNotNull(record.age?.let { "${it}岁" }, record.height?.let { "${it}cm" }, record.city).joinToString(" · ")
        (holder.getView(R.id.tv_summary) as TextView).text = summary(record)
        (holder.getView(R.id.tv_time) as TextView).text = TimeUtil.calculateTime(record.gmtCreate)
    }
}

class LikeRecordAdapter(context: Context, layoutRes: Int, data: ArrayList<ImRecordListBean>, flag: Int) :
    RecordAdapter(context, layoutRes, data, { "心动" })

/**
 * 邀请的认证项：0 职业、1 学历、2 购车、3 购房、5 实名、6 相册、7 视频
 */
class InvitedRecordAdapter(context: Context, layoutRes: Int, data: MutableList<ImRecordListBean>) :
    RecordAdapter(context, layoutRes, data, {
        "邀请完成" + (mapOf(0 to "职业", 1 to "学历", 2 to "购车", 3 to "购房", 5 to "实名", 6 to "相册", 7 to "视频")[it.activeValue] ?: "") + "认证"
    })

/**
 * Every row reads 查看了微信.
 */
class WechatRecordAdapter(context: Context, layoutRes: Int, data: MutableList<ImRecordListBean>) :
    RecordAdapter(context, layoutRes, data, { "查看了微信" })
