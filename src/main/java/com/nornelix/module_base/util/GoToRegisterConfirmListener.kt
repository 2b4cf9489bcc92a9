package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

/**去注册，去登录的点击事件
 *
 */
internal class GoToRegisterConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Order is navigate, dismiss, then post the close-main-page event with no payload, so the event goes out last.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
        dialog.dismiss()
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
    }
}
