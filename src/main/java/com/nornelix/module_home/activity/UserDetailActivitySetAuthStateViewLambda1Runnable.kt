package com.nornelix.module_home.activity

import com.nornelix.module_base.util.centerShowWithGreyBg

internal class UserDetailActivitySetAuthStateViewLambda1Runnable(private val userDetailActivitySetAuthStateViewLambda1: UserDetailActivitySetAuthStateViewLambda1) : Runnable {
    override fun run() {
        // Success message for the invite sent from the auth-state view.
        userDetailActivitySetAuthStateViewLambda1.activity.centerShowWithGreyBg("邀请成功")
    }
}
