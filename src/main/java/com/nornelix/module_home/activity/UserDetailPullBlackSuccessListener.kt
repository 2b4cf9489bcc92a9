/*
 * Reacts to a successful block from the detail screen. It posts REFRESH_USER_LIST with no payload
 * on the default EventBus, then finishes the activity held by the click listener. HomeFragment,
 * for one, reloads its whole feed on this event.
 */
package com.nornelix.module_home.activity

import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.shielding.ShieldingUser
import org.greenrobot.eventbus.EventBus

class UserDetailPullBlackSuccessListener internal constructor(private val clickListener: UserDetailPullBlackClickListener) : ShieldingUser.IShieldingUserSuccessListener {
    override fun shieldUserSuccess() {
        // The list refresh is posted before finishing, so listeners hear of the block though this screen
        // closes.
        EventBus.getDefault().post(MessageEvent(MessageEvent.REFRESH_USER_LIST, null))
        clickListener.activity.finish()
    }
}
