/*
 * Shows a full-screen splash, then walks the user through an agreement dialog and a permission tip
 * dialog, each skipped once its cache flag is set. Once both are passed, getAllConfig starts the
 * config request and immediately calls getUserInfo, so the two requests run side by side.
 * getUserInfo decides where to go: login when no user is cached or the refresh fails, otherwise
 * skipActivity routes by the user's status fields. Each navigation is delayed so it happens at
 * least 1500 ms after startTime was set.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.zhencheng.vip.R

class SplashActivity : BaseActivity() {

    /**
     * Set in getAllConfig and read by every delay calculation in getUserInfo and its callbacks.
     */
    var startTime = 0L
    var isHideAgreement = false
    var isHideAuthority = false

    override fun initLayout(): Int {
        // Must run before the content view is set, which is why it sits in initLayout rather than
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return R.layout.activity_splash
    }

    override fun initView(bundle: Bundle?) {
        isHideAgreement = CacheUtil.getBoolean(this, "is_hide_agreement")
        isHideAuthority = CacheUtil.getBoolean(this, "is_hide_authority")
        if (!isHideAgreement) {
            // The first listener finishes the activity, so the app stops here; the second records
            // acceptance and goes on to the permission step.
            DialogUtil.showAgreementDialog(this, View.OnClickListener { finish() },
                View.OnClickListener {
                    CacheUtil.putBoolean(this, "is_hide_agreement", true)
                    if (!isHideAuthority) {
                        DialogUtil.showPermissionTipDialog(this, View.OnClickListener {
                            CacheUtil.putBoolean(this, "is_hide_authority", true)
                            // Config loading starts only after the last dialog is dismissed
                            // through this listener.
                            getAllConfig()
                        })
                    } else {
                        getAllConfig()
                    }
                })
        } else {
            if (!isHideAuthority) {
                DialogUtil.showPermissionTipDialog(this, View.OnClickListener {
                    CacheUtil.putBoolean(this, "is_hide_authority", true)
                    getAllConfig()
                })
            } else {
                getAllConfig()
            }
        }
    }

    /**
     * 获取全局配置
     */
    private fun getAllConfig() {
        startTime = System.currentTimeMillis()
        // A failed config request is ignored; on success the raw response is handed to
        // AllConfigUtil.saveAllConfig.
        RequestUtil(this, RequestParamsUtil(this).allConfig).sendRequest("AllConfig",
            object : RequestUtil.IRequestListener {
                override fun onRequestError() {
                }

                override fun onRequestSuccess(data: String) {
                    AllConfigUtil.saveAllConfig(this@SplashActivity, data)
                }
            })
        // Called without waiting for the config response.
        getUserInfo()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        var user = UserUtil.getCurrentUser(this)
        if (user == null) {
            val currentTimeMillis = System.currentTimeMillis()
            var durTime = currentTimeMillis - startTime
            // Pads the splash to 1500 ms: if 400 ms have passed since startTime, the delay is 1100
            // ms; at 1500 ms or more it is 0.
            if (durTime > 1500) {
                durTime = 0
            } else {
                durTime = 1500 - (currentTimeMillis - startTime)
            }
            // A no-argument Handler posts to the current thread's looper, here the main thread.
            Handler().postDelayed(
                object : Runnable {
                    override fun run() {
                        LoginOrStrollAroundActivity.launch()
                        finish()
                    }
                }, durTime
            )

            return
        }
        // The cached user is non-null here, so its userId is used to fetch fresh details.
        RequestUtil(this, RequestParamsUtil(this).getUserInfo(user!!.userId))
            .sendRequest("getUserInfo", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    var user = JSON.parseObject(data, User::class.java)
                    // If the response parses to null, no navigation is scheduled.
                    if (user != null) {
                        // The refreshed user replaces the cached "currentUser" before routing.
                        CacheUtil.putObject(this@SplashActivity, "currentUser", user)
                        val currentTimeMillis = System.currentTimeMillis()
                        var durTime = currentTimeMillis - startTime
                        if (durTime > 1500) {
                            durTime = 0
                        } else {
                            durTime = 1500 - (currentTimeMillis - this@SplashActivity.startTime)
                        }
                        Handler().postDelayed(object :Runnable{
                            override fun run() {
                                skipActivity(user)
                            }
                        },durTime)
                    }
                }

                override fun onRequestError() {
                    val currentTimeMillis = System.currentTimeMillis()
                    var durTime = currentTimeMillis - startTime
                    if (durTime > 1500) {
                        durTime = 0
                    } else {
                        durTime = 1500 - (currentTimeMillis - startTime)
                    }
                    Handler().postDelayed(
                        object : Runnable {
                            override fun run() {
                                LoginOrStrollAroundActivity.launch()
                                finish()
                            }
                        }, durTime
                    )
                }
            })
    }

    /**
     * 跳转页面
     */

    private fun skipActivity(user: User) {
        // Leaves full-screen mode before the next page opens.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        )
        // Status 0 sends the user to complete basic info; any status other than 0 or 1 falls to
        // login.
        if (user?.baseInfoStatus == 0) {
            EditBasicInfomationActivity.launch()
            finish()
        } else {
            if (user?.baseInfoStatus == 1) {
                // Branches are checked in order: deposit 1 goes to main before identity is
                // checked, so identity 0 only matters when deposit is not 1.
                if (user?.depositStatus != null && user?.depositStatus == 1) {
                    MainActivity.launch()
                    finish()
                } else if (user?.identityStatus != null && user?.identityStatus == 0) {
                    IdentityAuthActivity.launch()
                    finish()
                } else if (user?.depositStatus != null && user?.depositStatus == 0) {
                    // On the "oppo" channel, deposit 0 goes straight to main instead of the
                    // application page.
                    if (AppsUtil.getChannelName(this) == "oppo") {
                        MainActivity.launch()
                    } else {
                        CommitAuthApplicationActivity.launch()
                    }
                    finish()
                } else {
                    // Covers null or other status values, which all go to main.
                    MainActivity.launch()
                    finish()
                }
            } else {
                LoginOrStrollAroundActivity.launch()
                finish()
            }
        }
    }

}
