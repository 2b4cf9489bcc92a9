/*
 * Handles taps in a user's album grid. The first cell is an action cell: on one's own profile it
 * starts picture choosing, and otherwise an audit-approved viewer sends an invite through the
 * activity. The other cells are limited to the owner or audit-approved viewers. They open either
 * the whole album list or a preview that starts at the tapped photo and animates from its screen
 * position.
 */
package com.nornelix.module_home.activity

import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.util.UserUtil

/**
 * 相册条目点击
 */
internal class UserDetailAlbumItemClickListener(private val withUser:User,private val photos: ArrayList<String>?,private val item: User,private val activity: UserDetailActivity, private val user: User) : AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Position 0 is the leading cell. Photos start at position 1, so the preview index is
        // position - 1.
        if (position == 0) {
            // On their own profile the user picks up to 9 pictures; other viewers can send this
            // user an invite instead.
            if (activity.isCurrentUser) {
                // 上传图片
                CameraUtil.choosePicture(activity, false, 9)
            } else {
                // Viewers who are not audit-approved get no response here.
                if (UserUtil.isAuditSuccessUser(activity)) {
                    // Skipped silently when the target user has no userId.
                    if (withUser.userId != null) {
                        // The Runnable passed here is what shows the success message.
                        activity.inviteAuth(6, 3, withUser.userId!!, "邀请中...",
                                Runnable {
                                    activity.centerShowWithGreyBg("邀请成功")
                                })
                    }
                }
            }
        } else {
            // Photo cells need the viewer's own profile or an audit-approved viewer.
            if (activity.isCurrentUser || UserUtil.isAuditSuccessUser(activity)) {
                // Positions 1 to 6 and 8 onward open the preview; only position 7 opens the list.
                when (position) {
                    // Position 7 opens the full album list instead of a single preview.
                    7 -> {
                        ARouter.getInstance()
                                .build("/module_mine/albumList")
                                .withStringArrayList("imageList", photos)
                                .navigation()
                    }
                    else -> {
                        // Center of the tapped cell on screen, e.g. a cell at (100, 300) sized
                        // 80x80 gives LEFT 140 and TOP 340.
                        val location = IntArray(2)
                        // Uses screen coordinates rather than parent-relative ones, so the preview
                        // starts from where the cell appears on screen.
                        view.getLocationOnScreen(location)
                        // mCurrentIndex maps the cell back to its photo, e.g. position 3 gives
                        // index 2. The whole photo list goes along with it.
                        ARouter.getInstance()
                                .build("/module_mine/previewImage")
                                .withStringArrayList("imageList", photos)
                                .withInt("LEFT", location[0] + view.width / 2)
                                .withInt("TOP", location[1] + view.height / 2)
                                .withInt("WIDTH", view.width)
                                .withInt("HEIGHT", view.height)
                                .withInt("mCurrentIndex", position - 1)
                                .navigation()
                    }
                }
            }
        }
    }

}
