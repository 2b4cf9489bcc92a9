/*
 * A full-width payment sheet at the bottom of the screen that shows the promotion price and lets
 * the user pick WeChat or Alipay before paying. The choice is kept in mCheckedId, which starts on
 * the WeChat button. It is updated both by the radio group's listener and by taps on either whole
 * row. Paying writes a type into the shared payInfo, posts it on the default EventBus as a TO_PAY
 * event and closes the sheet. Closing through the cancel icon posts nothing.
 */
package com.nornelix.module_base.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.PayInfo
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.widget.MultiLineRadioGroup
import org.greenrobot.eventbus.EventBus

class PayDialog(var payInfo: PayInfo) : BaseDialog(), View.OnClickListener {

    /**
     * Id of the checked radio button; it is 0 only until createView sets it to the WeChat button.
     */
    private var mCheckedId = 0

    override fun setWidth(): Int {
        return screenWidth
    }

    override fun setAnimation(): Int {
        return 0
    }

    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val mView = inflater.inflate(R.layout.dialog_pay, container, false)
        mView.findViewById<TextView>(R.id.tvPrice).text = "¥${payInfo.promotionPrice}"
        mView.findViewById<ImageView>(R.id.iv_cancel_dialog)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        mView.findViewById<TextView>(R.id.tvToPay)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        payInfo.type = 1
        mCheckedId = R.id.rbWechat
        mView.findViewById<RadioButton>(R.id.rbWechat).isChecked = true
        mView.findViewById<MultiLineRadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                    mCheckedId = checkedId
                }
            })
        // Tapping anywhere on a row checks that row's button and stores its id, so the whole row
        // acts as a large target for that choice.
        mView.findViewById<LinearLayout>(R.id.llWechatPay)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mCheckedId = R.id.rbWechat
                    mView.findViewById<RadioButton>(R.id.rbWechat).isChecked = true
                }
            }))
        mView.findViewById<LinearLayout>(R.id.llAlipay)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mCheckedId = R.id.rbAlipay
                    mView.findViewById<RadioButton>(R.id.rbAlipay).isChecked = true
                }
            }))

        return mView
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cancel_dialog -> dismiss()
            R.id.tvToPay -> {
                // Alipay gives type 1, and any other id, including the WeChat default, gives 2.
                // Subscribers receive this same payInfo object.
                payInfo.type = if (mCheckedId == R.id.rbAlipay) 1 else 2
                EventBus.getDefault().post(MessageEvent(MessageEvent.TO_PAY, payInfo))
                dismiss()
            }
        }
    }
}
