/*
 * Shows a dialog that lists users in a two-column grid and lets the caller send one quick message
 * to all of them. The dialog acts as its own click listener, and one onClick sorts the send, back
 * and sample buttons by view id. Send and sample are passed to an OnBtnClickListener set by the
 * caller, while back simply dismisses the dialog. The header image depends on the isMan flag given
 * to the constructor.
 */
package com.nornelix.module_base.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hzy.selector.util.ScreenUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.adapter.SendMessagesQuicklyAdapter
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.EvenItemDecoration

/**
 * 快速发消息(提示弹窗)
 */
class QuicklySendMessageDialog(private val isMan: Boolean, private val userList: List<User>) : BaseDialog(),
    View.OnClickListener {
    private var mOnBtnClickListener: OnBtnClickListener? = null
    /**
     * Derived once at construction, and users whose userId is null are dropped. For example, three
     * users with one null id give a list of two ids. Because it is a public var, a caller can
     * replace it before the send button is tapped.
     */
    var userIds: List<String> =
        userList.mapNotNull { user ->
            user.userId
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_quickly_send_messages, container, false)
        view.findViewById<TextView>(R.id.btn_send_messages)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        view.findViewById<ImageView>(R.id.btn_title_back)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        view.findViewById<TextView>(R.id.btn_set_letters_sample)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The header image is chosen by isMan, and getDrawable is passed a null theme.
        view.findViewById<ImageView>(R.id.iv_title_tip).let {
            it.setImageDrawable(
                resources.getDrawable(
                    if (isMan) {
                        R.drawable.img_man_send_message_title
                    } else {
                        R.drawable.img_woman_send_message_title
                    }, null
                )
            )
        }
        view.findViewById<RecyclerView>(R.id.rv_send_users).let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            // The 7.5dp gap is converted to pixels for this device and passed with the span count
            // 2 to EvenItemDecoration, which matches the grid's two columns.
            val space = ScreenUtil.dp2px(it.context, 7.5f)
            it.addItemDecoration(EvenItemDecoration(space, 2))
            // The adapter is only created when the fragment has a context. Otherwise it is set to
            // null and the grid stays empty.
            it.adapter = context?.let { context ->
                SendMessagesQuicklyAdapter(
                    context,
                    R.layout.item_send_messages_user_info,
                    userList
                )
            }
        }
        return view
    }


    override fun setWidth(): Int {
        // The width is 90% of the screen, truncated. For example, 1080 px gives 972 px.
        return (getScreenWidth() * 0.9).toInt()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send_messages -> {
                // Nothing happens on send or sample if setOnBtnClickListener was never called.
                mOnBtnClickListener?.onSendMessageClick(userIds)
            }
            R.id.btn_title_back -> {
                this.dismiss()
            }
            R.id.btn_set_letters_sample -> {
                mOnBtnClickListener?.onSetLettersSampleClick()

            }
        }
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mOnBtnClickListener = listener
    }

    /**
     * This is implemented by the caller to receive the filtered user ids on send and to open the
     * letter sample screen.
     */
    interface OnBtnClickListener {
        fun onSendMessageClick(userIds: List<String>)
        fun onSetLettersSampleClick()
    }
}
