/*
 * Success callback that reaches the activity through the click listener it was built with, rather
 * than holding the activity itself.
 */
package com.nornelix.module_home.activity

import com.nornelix.module_base.util.centerShowWithGreyBg

internal class UserDetailInviteVideoAuthSuccessRunnable(private val clickListener: UserDetailInviteVideoAuthClickListener) : Runnable {
    override fun run() {
        // Success message for the invite sent from the auth-state view.
        clickListener.activity.centerShowWithGreyBg("邀请成功")
    }
}
