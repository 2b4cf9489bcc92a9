/*
 * Handles taps on a user's gift row. For an audit-approved viewer, the extra cell after the
 * received gifts opens the give-gifts screen for this user, and every other tap is ignored.
 */
package com.nornelix.module_home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.adapter.ReceivedGiftWithGiveGiftAdapter
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.UserUtil

class UserDetailGiftItemClickListener internal constructor(private val list: List<*>?,private val item:User,val activity: UserDetailActivity, private val user: User) : ReceivedGiftWithGiveGiftAdapter.OnItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        // Viewers who are not audit-approved get no response.
        if (UserUtil.isAuditSuccessUser(activity)) {
            // Only the slot one past the last item opens gift giving, e.g. position 5 when there
            // are 5 gifts. Other taps do nothing.
            if (position == list!!.size){
                // The User is passed as an object extra under the key "user".
                ARouter.getInstance()
                        .build("/module_home/giveGifts")
                        .withObject("user",user)
                        .navigation()
            }
        }
    }
}
