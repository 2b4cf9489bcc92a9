/*
 * Handles the block action on a user's detail screen. The action is debounced and limited to
 * audit-approved viewers. It opens the ShieldingUser block dialog for the viewed userId, with a
 * listener that reacts to a successful block.
 */
package com.nornelix.module_home.activity

import android.view.View
import com.nornelix.module_base.shielding.ShieldingUser
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.R

internal class UserDetailPullBlackClickListener(val activity: UserDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ignores taps arriving too quickly after the previous one.
        if (FastClickUtil.isFastClick()) {
            return
        }
        // Only audit-approved viewers can block; others get no response. Nothing happens while
        // userId is null.
        if (UserUtil.isAuditSuccessUser(activity)) {
            // Copied to a local so that the null check still holds when the value is passed on.
            val userId = activity.userId
            if (userId != null) {
                // The dialog is anchored to the title bar's right text.
                ShieldingUser(activity, userId, UserDetailPullBlackSuccessListener(this)).showPullBlackDialog(activity.findViewById<TitleView>(R.id.titleView).rightText)
            }
        }
    }
}
