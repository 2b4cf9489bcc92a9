/*
 * Confirm handler for the video-auth prompt shown from a user's detail screen. It reaches the
 * activity through the UserDetailVideoClickListener that created it.
 */
package com.nornelix.module_home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal class UserDetailVideoAuthConfirmListener(private val clickListener: UserDetailVideoClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closes this screen, then opens the main screen with menu position 4 selected.
        clickListener.activity.finish()
        ARouter.getInstance().build("/app/main")
                .withInt("checkedMenuPosition", 4)
                .navigation()
    }
}
