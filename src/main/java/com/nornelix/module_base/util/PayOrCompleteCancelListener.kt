package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

/**去完善或去支付，发送支付事件的点击事件
 *
 */
internal class PayOrCompleteCancelListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * The pay-or-complete-material event is posted with no payload before the dialog is dismissed.
     */
    override fun onClick(view: View) {
        EventBus.getDefault().post(MessageEvent(MessageEvent.PAY_OR_COMPLETE_MATERIAL, null))
        dialog.dismiss()
    }
}
