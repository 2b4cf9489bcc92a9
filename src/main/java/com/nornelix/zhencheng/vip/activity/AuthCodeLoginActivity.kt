/*
 * Implements a login screen that signs the user in with a phone number and an SMS code. initLayout
 * starts a keyboard-height probe whose first positive reading is cached, and initView wires the
 * buttons and the agreement text. Taps go through onClick to getAuthCode or authCodeLogin, each of
 * which posts form parameters over an RxJava call that runs on the IO scheduler and handles the
 * JSON reply on the main thread. A successful login caches the user, then skipActivity picks the
 * next screen from the user's status fields. The activity stays registered on EventBus from
 * initView until onDestroy, so a close-login-or-register event finishes it.
 */
package com.nornelix.zhencheng.vip.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hzy.request.Request
import com.hzy.utils.CountDownTimerUtil
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tendcloud.dot.DotOnCheckedChangeListener
import com.tendcloud.dot.DotOnclickListener
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount
import com.norvafen.module_chat.observer.KeyboardHeightObserver
import com.norvafen.module_chat.observer.KeyboardHeightProvider
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.consts.ChannelNameConst
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.zhencheng.vip.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_auth_code_login.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 验证码登录
 */
@Route(path = "/app/authCodeLogin")
class AuthCodeLoginActivity : BaseActivity(), View.OnClickListener, KeyboardHeightObserver {

    /**
     * Stores the height only when it is positive and no positive value is cached yet, so the first
     * real reading sticks. For example, a 0 while the keyboard is hidden is skipped, and if 800
     * was stored first, a later 950 is ignored.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0 && CacheUtil.getInt(this, "inputMethodHeight") <= 0) {
            CacheUtil.putInt(this, "inputMethodHeight", height)
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached here and detached in onPause, so height callbacks reach this
        // screen only while it is resumed.
        mKeyboardHeightProvider.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        mKeyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    /**
     * Assigned in initLayout and read in onResume, onPause and onDestroy, so those depend on
     * initLayout having run first; reading a lateinit before assignment throws.
     */
    private lateinit var mKeyboardHeightProvider: KeyboardHeightProvider

    override fun initLayout(): Int {
        mKeyboardHeightProvider = KeyboardHeightProvider(this,R.layout.keyboard_popup_window)
        // start is posted rather than called directly, so it runs only after initLayout returns
        // and the current main-thread message finishes.
        Handler().post {
            mKeyboardHeightProvider.start()
        }
        return R.layout.activity_auth_code_login
    }

    /**
     * Built in initView and shown only by authCodeLogin. The error paths of the login call and
     * several branches of skipActivity dismiss it, and onDestroy dismisses it if it is still
     * showing and drops the reference.
     */
    private var dialog: LoadingDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        dialog = LoadingDialog.Builder(this)
            .cancelOutside(false)
            .setMessage(getString(R.string.logining))
            .create()

        StatusBarUtil.setTransparent(this)
        // Pairs with the unregister in onDestroy; without this registration onMessageEvent never
        // receives the close-login-or-register event.
        EventBus.getDefault().register(this)
        titleView.setRightClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                RegisterActivity.launch()
            }
        })
        // All three buttons are routed to onClick below through a wrapper built around this
        // activity.
        tv_login.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_get_auth_code.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_password_login.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        userAgreement()
    }

    /**
     * Colors two fixed character ranges of the clause string, 3 to 8 and 11 to 16 (the end index
     * is exclusive), and makes them clickable. They open the user agreement and the privacy
     * statement through the web view route. The offsets only match the link words while the clause
     * resource keeps that layout, and a string shorter than 17 characters makes setSpan throw.
     */
    private fun userAgreement() {
        val clause =  getString(R.string.clause)
        val spanableStr =  SpannableString(clause)
        spanableStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
            3, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ) // 设置颜色
        spanableStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
            11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ) // 设置颜色
        spanableStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/app/activity_webview")
                        .withString("url", "file:///android_asset/user_agreement.html")
                        .withString("title", "用户协议")
                        .navigation()
                }

                // Overrides the default link paint so the clickable text keeps the same color
                // resource as the ForegroundColorSpan and shows no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AuthCodeLoginActivity, R.color.color_d0b587)
                    ds.isUnderlineText = false // 去除超链接的下划线
                }
            }, 3, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ) // 设置可点击
        spanableStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/app/activity_webview")
                        .withString("url", "file:///android_asset/privacy_statement.html")
                        .withString("title", "隐私声明")
                        .navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AuthCodeLoginActivity, R.color.color_d0b587)
                    ds.isUnderlineText = false // 去除超链接的下划线
                }
            }, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ) // 设置可点击

        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links do
        // not respond. The transparent highlight hides the press highlight on a tapped span.
        tv_clause.movementMethod = LinkMovementMethod.getInstance()
        tv_clause.highlightColor = Color.TRANSPARENT
        tv_clause.text = spanableStr

        // The callback does nothing; the box's state matters only where authCodeLogin reads
        // cb_clause.isChecked.
        cb_clause.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            }
        }))
        // Starts unchecked, so the user must tick the box before a login request is sent.
        cb_clause.isChecked = false
    }

    /**
     * Every branch is guarded by FastClickUtil.isFastClick, so a tap it reports as too soon after
     * the previous one is dropped rather than firing a second request or navigation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                if (!FastClickUtil.isFastClick()) {
                    onBackPressed()
                }
            }
            R.id.tv_password_login -> {
                if (!FastClickUtil.isFastClick()) {
                    // Finishing after the launch replaces this screen with the password login
                    // instead of stacking both.
                    PasswordLoginActivity.launch()
                    finish()
                }
            }
            R.id.tv_get_auth_code -> { //获取验证码
                if (!FastClickUtil.isFastClick()) {
                    getAuthCode()
                }
            }
            R.id.tv_login -> { //登录
                if (!FastClickUtil.isFastClick()) {
                    authCodeLogin()
                }
            }
        }
    }

    /**
     * Checks input before any network call, stopping at the first failure with a toast and without
     * showing the dialog: phone length, then code length, then the agreement box. Only lengths are
     * tested, after trimming and removing spaces, so "123 4567 8901" counts as 11 characters and
     * passes.
     */
    private fun authCodeLogin() {
        val cellphone = et_cellphone.text.toString().trim().replace(" ", "")
        val authCode = et_auth_code.text.toString().trim().replace(" ", "")
        if (cellphone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
            return
        }
        if (authCode.length != 6) {
            centerShow(this, getString(R.string.please_input_right_auth_code))
            return
        }
        if (!cb_clause.isChecked) {
            centerShow(this, "请先确认用户协议和隐私声明")
            return
        }
        dialog?.show()

        val apiService = Request.Builder()
            .baseUrl("https://api.app-host.example/")
            .create(ApiService::class.java)

        val params = ParamsUtil.getPublicParams(this)
        // The login endpoint is shared with password login: the SMS code travels in the password
        // field and loginType tells the two apart.
        params["password"] = authCode
        params["username"] = cellphone
        params["loginType"] = 0 //验证码登录
        val requestBody = ParamsUtil.packageParams(params)

        apiService.login(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(responseBody: ResponseBody) {
                    // string() consumes the body, so it is read once here. A JSON code of 200 is
                    // success, and any other value dismisses the dialog, shows the server message
                    // and keeps the user on this screen.
                    val jsonObject: JSONObject = JSON.parseObject(responseBody.string())
                    if (jsonObject.getIntValue("code") == 200) { //成功
                        val user: User =
                            JSON.parseObject(jsonObject.getString("data"), User::class.java)
                        CacheUtil.putObject(this@AuthCodeLoginActivity, "currentUser", user)
                        // This activity's own handler ignores the user-info sync event. Only other subscribers
                        // act on it.
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))

                        // Reports the login to analytics as a registered account before navigating
                        // away.
                        TCAgent.onLogin(user.userId,TDAccount.AccountType.REGISTERED,user.userId)

                        skipActivity(user)
                    } else {
                        dialog?.dismiss()

                        centerShow(
                            this@AuthCodeLoginActivity,
                            jsonObject.getString("message")
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    dialog?.dismiss()
                    // On an HTTP error status the raw error body text is shown; any other failure,
                    // such as no connection, shows a fixed network message. The dialog is
                    // dismissed first in both cases.
                    if (e is HttpException) {
                        val responseBody = e.response().errorBody()
                        val errorMsg = responseBody?.string()
                        centerShowWithGreyBg(this@AuthCodeLoginActivity, errorMsg!!)
                    } else {
                        centerShowWithGreyBg(this@AuthCodeLoginActivity, "似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * Routes by baseInfoStatus. A value of 0 opens basic-info editing, and any value other than 0
     * or 1 opens LoginOrStrollAroundActivity. A value of 1 runs the checks in the order written:
     * depositStatus 1 opens the main screen, then identityStatus 0 opens identity auth, then
     * depositStatus 0 on a channel outside the no-deposit list opens the application screen, and
     * otherwise the main screen opens. For example, baseInfoStatus 1, depositStatus 0 and
     * identityStatus 1 on a listed channel falls through to the main screen.
     */
    private fun skipActivity(user: User) {
        when (user.baseInfoStatus) {
            0 -> { //基础资料未完善
                EditBasicInfomationActivity.launch()
                // The close-login-or-register event also reaches onMessageEvent here, which finishes this screen too, so the
                // finish is requested twice.
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
            }
            1 -> { //基础资料已完善
                // Because this check comes first, a user with depositStatus 1 reaches the main
                // screen even when identityStatus is 0.
                if (user.depositStatus == 1) { //已交保证金
                    MainActivity.launch()
                    finish()
                    return
                }
                if (user.identityStatus == 0) { //未实名
                    IdentityAuthActivity.launch()
                    finish()
                    return
                }
                if (user.depositStatus == 0) {
                    // The deposit requirement can be waived per channel: membership of the channel
                    // name in NO_DEPOSIT_REQUIRED_CHANNEL_NAME skips the application screen.
                    val channelName = AppsUtil.getChannelName(this)

                    if (!ChannelNameConst.NO_DEPOSIT_REQUIRED_CHANNEL_NAME.contains(channelName)) { //未交保证金
                        CommitAuthApplicationActivity.launch()
                        finish()
                        return
                    }
                }
                //进主页
                MainActivity.launch()
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
            }
            else -> {
                LoginOrStrollAroundActivity.launch()
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
            }
        }
    }

    /**
     * Validates the phone length, then starts a 60000 ms countdown on the button with 1000 ms
     * steps before sending the request, so the button shows the countdown even while the call is
     * pending.
     */
    private fun getAuthCode() {
        val cellphone = et_cellphone.text.toString().trim().replace(" ", "")
        if (cellphone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
            return
        }
        val countDownTimerUtil =
            CountDownTimerUtil(this, 60000, 1000, tv_get_auth_code).onSuffixFinishText(
                's'.toString()
            )
        countDownTimerUtil.start()

        val apiService = Request.Builder()
            .baseUrl("https://api.app-host.example/")
            .create(ApiService::class.java)

        val params = ParamsUtil.getPublicParams(this)
        params["codeType"] = 2
        params["phoneNumber"] = cellphone
        val requestBody = ParamsUtil.packageParams(params)

        apiService.getAuthCode(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(responseBody: ResponseBody) {
                    val jsonObject: JSONObject = JSON.parseObject(responseBody.string())
                    if (jsonObject.getIntValue("code") == 200) { //成功
                        centerShow(this@AuthCodeLoginActivity, jsonObject.getString("message"))
                    } else {
                        // close is called on both failure paths, here and in onError, so the
                        // countdown does not keep running after a request that did not succeed.
                        countDownTimerUtil.close()

                        centerShow(
                            this@AuthCodeLoginActivity,
                            jsonObject.getString("message")
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    countDownTimerUtil.close()

                    if (e is HttpException) {
                        val responseBody = e.response().errorBody()
                        val errorMsg = responseBody?.string()
                        centerShowWithGreyBg(this@AuthCodeLoginActivity, errorMsg!!)
                    } else {
                        centerShowWithGreyBg(this@AuthCodeLoginActivity, "似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/app/authCodeLogin").navigation()
        }
    }

    /**
     * Only the close-login-or-register event finishes this screen, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // ThreadMode.MAIN means finish runs on the main thread even when the event is posted from
        // another thread.
        when (event.eventType) {
            MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE -> {
                finish()
            }
        }
    }

    /**
     * Unregisters from EventBus and closes the keyboard probe, then dismisses a dialog that is
     * still showing so it does not outlive the window, and clears the field.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mKeyboardHeightProvider.close()

        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            dialog = null
        }
    }
}
