package com.nornelix.module_home.activity

import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.shielding.ShieldingUser
import org.greenrobot.eventbus.EventBus

class UserDetailActivityInitView3Lambda1 internal constructor(private val clickListener: UserDetailActivityInitView3) : ShieldingUser.IShieldingUserSuccessListener {
    override fun shieldUserSuccess() {
        // Event 13 is posted before finishing, so listeners hear of the block though this screen
        // closes.
        EventBus.getDefault().post(MessageEvent(13, null))
        clickListener.activity.finish()
    }
}
