/*
 * Binds each User through BaseAdapter's convert hook. GlideUtil loads the avatar into iv_avatar,
 * and the image view is left untouched when avatarUrl is null. The nickname is set on tv_nickname.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder

/**
 * 一键发信的用户：头像和昵称
 */
class SendMessagesQuicklyAdapter(private val context: Context, layoutRes: Int, data: List<User>) :
    BaseAdapter<User>(context, layoutRes, data) {
    override fun convert(holder: BaseHolder, position: Int) {
        mData[position].avatarUrl?.let { GlideUtil.loadImage(context, it, holder.getView(R.id.iv_avatar) as ImageView) }
        (holder.getView(R.id.tv_nickname) as TextView).text = mData[position].nickname
    }
}
