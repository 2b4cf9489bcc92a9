/*
 * Click handler that asks the activity to send an invite for the viewed userId. It passes a
 * Runnable that reaches back through this listener to the activity.
 */
package com.nornelix.module_home.activity

import android.view.View
import com.nornelix.module_base.bean.User

internal class UserDetailInviteVideoAuthClickListener(val activity: UserDetailActivity,private val user: User) : View.OnClickListener {
    override fun onClick(v: View?) {
        // userId must already be set when this is clicked, or the assertion throws.
        activity.inviteAuth(7, 3, activity.userId!!, "邀请中...", UserDetailInviteVideoAuthSuccessRunnable(this))
    }
}
