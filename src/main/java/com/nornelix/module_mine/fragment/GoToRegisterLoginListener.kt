/*
 * On click, opens the login route, dismisses the prompt and posts an event asking the main page to
 * close.
 */
package com.nornelix.module_mine.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

class GoToRegisterLoginListener(
    private val dialog: PromptDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
        dialog.dismiss()
        // Subscribers to CLOSE_MAIN_PAGE receive a null payload.
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
    }
}
