/*
 * Lets the user pick a gender by tapping one of two rows, marks the tapped row with its flag, then
 * saves the choice and leaves for the main page. onClick sets mBoySelected and calls switchSex,
 * which updates the flags and hands off to skipActivity for saving, navigation, the close event
 * and finish(). initView wipes all cached data before any choice can be written.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.zhencheng.vip.R

import kotlinx.android.synthetic.main.activity_sex_selection.*

import org.greenrobot.eventbus.EventBus

/**
 * @Description : 性别选择页面
 */
class SexSelectionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Last tapped row: true means the boy row and is stored as gender 1, false the girl row,
     * stored as 2.
     */
    private var mBoySelected = false

    override fun initView(bundle: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Both rows send clicks to onClick through the wrapper that
        // DotOnclickListener.getDotOnclickListener builds around this activity.
        rl_boy.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_girl.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        // This runs during view setup, so the wipe happens before skipActivity can store the
        // gender.
        CacheUtil.clearAllData(this)
    }

    private fun switchSex() {
        // After these two lines exactly one flag is visible; the page then navigates away at once.
        iv_boy_flag.visibility = (if (mBoySelected) View.VISIBLE else View.GONE)
        iv_girl_flag.visibility = (if (mBoySelected) View.GONE else View.VISIBLE)

        // 并保存结果
        skipActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_boy -> {
                // A tap is ignored while FastClickUtil.isFastClick() returns true, so rapid repeat
                // taps cannot save and navigate twice.
                if (!FastClickUtil.isFastClick()) {
                    mBoySelected = true
                    switchSex()
                }
            }
            R.id.rl_girl -> {
                if (!FastClickUtil.isFastClick()) {
                    mBoySelected = false
                    switchSex()
                }
            }
        }
    }

    /**
     * 跳转页面
     */

    private fun skipActivity() {
        // 将性别信息存持久存储
        CacheUtil.putInt(this, "gender", if (mBoySelected) 1 else 2)
        // 跳转到主页面
        ARouter.getInstance().build("/app/main")
            .withInt("loadUserInfo", 2)
            .navigation()
        // Posted after the main route has been started, so pages listening for this event can
        // close behind it.
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
        finish()
    }

    override fun initLayout(): Int {
        return R.layout.activity_sex_selection
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/app/sexSelection").navigation()
        }
    }
}
