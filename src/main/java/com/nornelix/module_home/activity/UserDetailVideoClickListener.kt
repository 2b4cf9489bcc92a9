/*
 * Handles a tap on a user's video on the detail screen. The viewer's video-auth status picks
 * between opening the video preview and showing the video-auth dialog, whose confirm button leaves
 * this screen.
 */
package com.nornelix.module_home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.UserUtil

internal class UserDetailVideoClickListener(val activity: UserDetailActivity, private val user: User) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Video-authenticated viewers preview this user's video; others get the video auth dialog
        // instead.
        if (UserUtil.isVideoAuth(activity)){
            // A user with no video passes a null videoPath.
            ARouter.getInstance().build("/module_media/video/video_preview")
                    .withString("videoPath",user.video?.url)
                    .navigation();
        }else {
            DialogUtil.showVideoAuthDialog(activity, UserDetailVideoAuthConfirmListener(this))
        }
    }
}
