/*
 * Settings screen: it sends each tapped row to another screen or web page, shows some rows only
 * for certain channels, and handles cache clearing and sign-out through confirmation dialogs.
 * initView registers with EventBus and onDestroy unregisters, so onMessageEvent can close the
 * screen while it is alive. Every tap goes through the single onClick, which drops repeated taps
 * using FastClickUtil. Sign-out runs showExitLoginDialog, then logout on confirm, then
 * clearAllData. When a user is stored, logout first calls the server and reaches clearAllData on
 * success, on a server error code and on a network failure alike. clearAllData wipes local data,
 * posts close events, opens the login route and finishes this activity.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.utils.toast
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DataCleanManager
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *设置页
 */
class SettingActivity : BaseActivity(), View.OnClickListener {


    /**
     * Channel names for which the llLogOff row is shown. initView compares each entry with
     * AppsUtil.getChannelName, and any other channel hides the row.
     */
    private val logoutChannelNameList = arrayListOf("huawei")
    /**
     * Channel names for which the llAgreement row is shown, matched the same way as an exact
     * string contained in the list.
     */
    private val agreementChannelNameList = arrayListOf("yyb")

    override fun initLayout(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This pairs with the unregister in onDestroy. Without it, the CLOSE_SETTING event would
        // never reach onMessageEvent.
        EventBus.getDefault().register(this)
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Each clickable row passes this activity to DotOnclickListener.getDotOnclickListener, so
        // all taps end in onClick, which dispatches on view id.
        findViewById<LinearLayout>(R.id.llWechatSetting).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llSampleLetterPSetting).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llModifyAndSetPassword).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llAboutUs).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llFeedback).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<TextView>(R.id.tvExitLogin).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llBlacklist).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llCleanCache).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llMessageNotification).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llLogout).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llUserAgreement).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llPrivacyStatement).setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                this
            )
        )
        // Visibility is decided once, at setup, from the channel name. A channel absent from
        // logoutChannelNameList gives View.GONE, so the row takes no space at all.
        findViewById<LinearLayout>(R.id.llLogOff).visibility =
            if (logoutChannelNameList.contains(AppsUtil.getChannelName(this))) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llAgreement).visibility =
            if (agreementChannelNameList.contains(AppsUtil.getChannelName(this))) View.VISIBLE else View.GONE

        // Shows the current cache size text. clearCacheData rewrites this same view after
        // clearing.
        findViewById<TextView>(R.id.tv_cache).text = DataCleanManager.getTotalCacheSize(this)


    }

    /**
     * A null view or an unlisted id matches no branch and does nothing. Each branch acts only when
     * FastClickUtil.isFastClick returns false, so a quick second tap is dropped instead of opening
     * a screen twice.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llWechatSetting -> {
                if (!FastClickUtil.isFastClick()) {
                    WechatSettingActivity.launch()
                }
            }
            R.id.llSampleLetterPSetting -> {
                if (!FastClickUtil.isFastClick()) {
                    SetLettersSampleActivity.launch()
                }
            }
            R.id.llModifyAndSetPassword -> {
                if (!FastClickUtil.isFastClick()) {
                    ModifyPasswordActivity.launch()
                }
            }
            R.id.llAboutUs -> {
                if (!FastClickUtil.isFastClick()) {
                    AboutUsActivity.launch()
                }
            }
            R.id.llFeedback -> {
                if (!FastClickUtil.isFastClick()) {
                    FeedbackActivity.launch()
                }
            }
            R.id.tvExitLogin -> {
                if (!FastClickUtil.isFastClick()) {
                    showExitLoginDialog()
                }

            }
            R.id.llBlacklist -> {
                if (!FastClickUtil.isFastClick()) {
                    BlacklistActivity.launch()
                }
            }
            R.id.llCleanCache -> {
                if (!FastClickUtil.isFastClick()) {
                    clearCacheData()
                }
            }

            R.id.llMessageNotification -> {
                if (!FastClickUtil.isFastClick()) {
                    MessageNotificationActivity.launch()
                }
            }

            R.id.llLogout -> {
                if (!FastClickUtil.isFastClick()) {
                    LogoutActivity.launch()
                }
            }
            R.id.llUserAgreement -> {
                if (!FastClickUtil.isFastClick()) {
                    // Opens the shared web view route with a bundled asset page and a title. The
                    // privacy branch below differs only in the asset file and the title.
                    ARouter.getInstance().build("/app/activity_webview").withString(
                        "url",
                        "file:///android_asset/user_agreement.html"
                    )
                        .withString("title", "用户协议").navigation()
                }
            }

            R.id.llPrivacyStatement -> {
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/app/activity_webview").withString(
                        "url",
                        "file:///android_asset/privacy_statement.html"
                    )
                        .withString("title", "隐私声明").navigation()
                }
            }
        }
    }

    /**
     * Asks in a dialog that cannot be cancelled by back or outside taps. Only the confirm button
     * clears the cache; it then shows a success message, refreshes tv_cache and dismisses the
     * dialog.
     */
    private fun clearCacheData() {
        val dialog = PromptDialog()
        dialog.isCenterShowMessage(true)
        dialog.setCancelable(false)
        dialog.title = "提示"
        dialog.message = "您确定要清除缓存？"
        dialog.cancel = "取消"
        dialog.confirm = "确定"
        dialog.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DataCleanManager.clearAllCache(this@SettingActivity)
                this@SettingActivity.centerShowWithGreyBg("清除成功")
                // Recomputed after clearing, so the row shows the remaining size rather than the
                // value set in initView.
                findViewById<TextView>(R.id.tv_cache).text = DataCleanManager.getTotalCacheSize(this@SettingActivity)
                dialog.dismiss()
            }

        })
        // The tag tells this dialog apart from the sign-out dialog in the fragment manager.
        dialog.show(supportFragmentManager, "clean")
    }

    private fun showExitLoginDialog() {
        val dialog = PromptDialog()
        dialog.setCancelable(false)
        dialog.title = "提示"
        dialog.cancel = "取消"
        dialog.confirm = "确认"
        dialog.message = "您确定要退出登录吗？"
        // Unlike the cache dialog, this one swaps the background colours of the confirm and cancel
        // buttons.
        dialog.isExchangeConfirmAndCancelBgColor(true)
        dialog.isCenterShowMessage(true)
        dialog.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // The dialog stays open while logout runs. clearAllData dismisses it once local data is
        // wiped.
        dialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logout(dialog)
            }
        })
        dialog.show(supportFragmentManager, "exitLogin")
    }

    /**
     * 退出登录
     */
    private fun logout(dialog: PromptDialog) {
        // With no stored user there is no server session to end, so only local data is cleared.
        if (UserUtil.getCurrentUser(this) == null) {
            clearAllData(dialog)
            return
        }
        // A missing auth token ends the method here, with no request and no local clearing.
        val authToken = UserUtil.getAuthToken(this@SettingActivity) ?: return
        // Builds an ApiService client just for this request.
        val apiService =
            Request.Builder().baseUrl("https://api.app-backend.example/").create(ApiService::class.java)
        // The common parameters are packed by ParamsUtil.packageParams into the map sent with the
        // token.
        val params = ParamsUtil.getPublicParams(this@SettingActivity)
        val map = ParamsUtil.packageParams(params)
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // clearAllData needs the main thread because it dismisses the dialog and finishes the
        // activity.
        apiService.logout(authToken, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}
                // Any parsed body counts as done: IM logout and local clearing happen whatever the
                // code is. A code other than 200, for example 401, only adds a toast of the
                // server's message field.
                override fun onNext(t: ResponseBody) {
                    val response = JSON.parseObject(t.string())
                    val code = response.getIntValue("code")
                    IMUtil.logout()
                    clearAllData(dialog)
                    if (code != 200) {
                        val msg = response.getString("message")
                        msg.toast(this@SettingActivity)
                    }
                }

                // The user is signed out locally even when the request fails, though IMUtil.logout
                // is not called on this path. An HTTP error shows the error body text; any other
                // throwable shows a no-network message.
                override fun onError(e: Throwable) {
                    clearAllData(dialog)
                    if (e is HttpException) {
                        val errorBody = e.response().errorBody()?.string()
                        this@SettingActivity.centerShowWithGreyBg(errorBody!!)
                    } else {
                        this@SettingActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * 清除所有数据
     */
    private fun clearAllData(dialog: PromptDialog) {
        // The order is: wipe stored data, post the close-login and close-main-page events, open the login route, then dismiss
        // the dialog and close this screen.
        CacheUtil.clearAllData(this)
        // These events go to other EventBus subscribers. Whatever those subscribers do, this
        // screen still finishes itself below.
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
        ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
        dialog.dismiss()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            // The close-setting event closes this screen. Every other event type is ignored here.
            MessageEvent.CLOSE_SETTING -> finish()
        }
    }

    /**
     * launch opens this screen by its route path rather than by class reference.
     */
    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/setting").navigation()
        }
    }

    /**
     * Unregistering here stops EventBus from keeping a reference to this destroyed activity or
     * delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
