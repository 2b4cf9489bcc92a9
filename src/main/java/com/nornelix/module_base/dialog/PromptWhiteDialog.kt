/*
 * Builds a two-button white prompt dialog from values stored by its setters, and the layout is
 * filled from them only in createView. So every setter, including both click listeners, must be
 * called before the dialog's view is created, and later calls do not change a view that is already
 * shown. The message can be plain text or a CharSequence with clickable spans, and two flags
 * change the button backgrounds and the message alignment. Width is a fixed share of the screen.
 */
package com.nornelix.module_base.dialog

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R

/**
 * 提示Dialog
 *
 */
class PromptWhiteDialog : BaseDialog() {

    private var mTitle: String? = null
    private var mMessage: String? = null
    private var mConfirm: String? = null
    private var mCancel: String? = null
    private var mExchange = false
    private var mCenterShowMessage = false
    /**
     * Read once in createView and handed to DotOnclickListener.getDotOnclickListener, so it must
     * be set before the view is built.
     */
    private var mCancelClickListener: View.OnClickListener? = null
    private var mConfirmClickListener: View.OnClickListener? = null
    /**
     * Used only when mMessage is empty, so a plain message set with setMessage always wins.
     */
    private var mMessageCharSequence: CharSequence? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.dialog_prompt_white, container, false)

        view.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(mCancelClickListener))
        view.findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(mConfirmClickListener))
        view.findViewById<TextView>(R.id.tv_title).text = mTitle
        // The when picks the first non-empty source. If both setMessage and setMessageCharSequence
        // were called, the plain string is shown and no link handling is installed.
        view.findViewById<TextView>(R.id.tv_message).text = when {
            !TextUtils.isEmpty(mMessage) -> {
                mMessage
            }
            !TextUtils.isEmpty(mMessageCharSequence) -> {
                val tvMessage = view.findViewById<TextView>(R.id.tv_message)
                // LinkMovementMethod lets ClickableSpans inside the CharSequence react to taps,
                // and it is only installed on this branch. Plain strings keep the layout's default
                // movement method.
                tvMessage.movementMethod = LinkMovementMethod.getInstance()
                mMessageCharSequence
            }
            else -> ""
        }

        view.findViewById<TextView>(R.id.tv_cancel).text = mCancel
        view.findViewById<TextView>(R.id.tv_confirm).text = mConfirm

        // When the flag is set, cancel gets color_786444 and confirm gets color_595959 as flat
        // backgrounds. When it is not set, the layout's own backgrounds stay.
        if (mExchange) {
            view.findViewById<TextView>(R.id.tv_cancel)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_786444))
            view.findViewById<TextView>(R.id.tv_confirm)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_595959))
        }
        // Without the flag the message keeps whatever gravity the layout gives it.
        if (mCenterShowMessage) {
            view.findViewById<TextView>(R.id.tv_message).gravity = Gravity.CENTER
        }
        return view
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setMessage(message: String) {
        mMessage = message
    }

    fun setCancel(cancel: String) {
        mCancel = cancel
    }

    fun setConfirm(confirm: String) {
        mConfirm = confirm
    }

    /**
     * 是否交换取消 确定按钮的背景色
     */
    fun isExchangeConfirmAndCancelBgColor(exchange: Boolean) {
        mExchange = exchange
    }

    /**
     * 是否中心显示mMessage
     */
    fun isCenterShowMessage(center: Boolean) {
        mCenterShowMessage = center
    }

    override fun setWidth(): Int {
        // The width is 85% of the screen, truncated. For example, 1080 px gives 918 px.
        return (getScreenWidth() * 0.85).toInt()
    }

    fun setCancelClickListener(listener: View.OnClickListener) {

        mCancelClickListener = listener
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        mConfirmClickListener = listener
    }

    fun setMessageCharSequence(ss: CharSequence) {
        mMessageCharSequence = ss

    }
}
