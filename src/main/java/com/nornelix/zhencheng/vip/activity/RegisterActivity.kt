/*
 * Runs the phone-number registration screen: it checks the typed phone number and verification
 * code, requests a code while a 60-second countdown runs on the button, and posts the
 * registration. A successful registration caches the user, posts events, opens profile editing and
 * closes this screen. The screen also shows an age prompt on first use and a confirm-to-leave
 * prompt on the title back button, and makes two parts of the clause text clickable. While the
 * screen is resumed it records the first positive keyboard height. initLayout must run before
 * onResume, onPause and onDestroy, because it creates the keyboard height provider they use.
 */
package com.nornelix.zhencheng.vip.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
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
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_register.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity : BaseActivity(), View.OnClickListener,
        KeyboardHeightObserver {
    /**
     * Assigned in initLayout. onResume, onPause and onDestroy dereference it, so they depend on
     * initLayout having run first.
     */
    private lateinit var mKeyboardHeightProvider: KeyboardHeightProvider
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Zero or negative heights are ignored, so a closed keyboard never reaches the cache.
        if (height > 0) {
            // Only the first positive height is kept. If 800 is stored first, a later 760 is
            // ignored because the cached value is already above zero.
            if (CacheUtil.getInt(this, "inputMethodHeight") <= 0) {
                CacheUtil.putInt(this, "inputMethodHeight", height)
            }
        }
    }

    override fun initLayout(): Int {
        mKeyboardHeightProvider = KeyboardHeightProvider(this, R.layout.keyboard_popup_window)
        // Posting defers start() to a later message on this thread's looper instead of running it
        // inside initLayout.
        val handler = Handler()
        handler.post {
            mKeyboardHeightProvider.start()
        }
        return R.layout.activity_register
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // This registration is what lets onMessageEvent receive events. It is undone in onDestroy.
        EventBus.getDefault().register(this)
        // The title's left button does not leave the screen directly; it asks first through the
        // give-up dialog. FastClickUtil drops rapid repeat taps.
        titleView.setLeftClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                showGiveUpDialog()
            }
        })
        // All three views route to onClick below, which branches on the view id. The Dot wrapper
        // takes this activity as the delegate.
        tv_get_auth_code.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_next_step.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_had_account.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The flag is written only by this dialog's confirm button, so the prompt reappears on
        // every visit until the user confirms.
        if (!CacheUtil.getBoolean(this, "not_show_eighteen_dialog")) {
            showEighteenYearsOldDialog()
        }
        userAgreement()
    }

    private fun showEighteenYearsOldDialog() {
        val dialog = PromptDialog()
        dialog.setTitle(getString(R.string.prompt))
        dialog.setMessage(getString(R.string.real_name_system))
        dialog.setCancel(getString(R.string.under_18_years_old))
        dialog.setConfirm(getString(R.string.already_18_years_old))
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick a
        // button. Cancel leaves the screen through onBackPressed.
        dialog.isCancelable = false
        dialog.setCancelClickListener(View.OnClickListener {
            onBackPressed()
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            CacheUtil.putBoolean(this, "not_show_eighteen_dialog", true)
            dialog.dismiss()
        })
        dialog.show(supportFragmentManager, "eighteenYearsOld")
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tv_next_step -> {
                if (!FastClickUtil.isFastClick()) {
                    register()
                }
            }
            R.id.tv_had_account -> {
                if (!FastClickUtil.isFastClick()) {
                    AuthCodeLoginActivity.launch()
                }
            }
            R.id.tv_get_auth_code -> {
                if (!FastClickUtil.isFastClick()) {
                    getAuthCode()
                }
            }
        }
    }

    private fun showGiveUpDialog() {
        val dialog = PromptDialog()
        dialog.setTitle(getString(R.string.prompt))
        dialog.setMessage("验证手机号码才能保证用户诚意，你确定放弃？")
        dialog.setCancel("狠心放弃")
        dialog.setConfirm("再考虑一下")
        // Cancel leaves the screen through onBackPressed. Confirm only closes the dialog and keeps
        // the user on this screen.
        dialog.isCancelable = false
        dialog.setCancelClickListener(View.OnClickListener {
            onBackPressed()
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.show(supportFragmentManager, RegisterActivity::class.java.simpleName)
    }

    private fun register() {
        // Spaces are removed anywhere in the input, not just at the ends. For example, "123 4567
        // 8901" becomes "12345678901", which passes the 11-character check.
        val cellPhone = et_cellphone.text.toString().trim().replace(" ", "")
        val authCode = et_auth_code.text.toString().trim().replace(" ", "")
        // Checks run in a fixed order: phone length, then code length, then the clause checkbox.
        // Only the first failure is shown. Only length is checked, so non-digit characters still
        // pass.
        if (cellPhone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
        } else if (authCode.length != 6) {
            centerShow(this, getString(R.string.please_input_right_auth_code))
        } else if (!cb_clause.isChecked) {
            centerShow(this, "请先确认用户协议和隐私声明")
        } else {
            // An outside tap cannot close the loading dialog. Every onNext branch and onError
            // dismiss it, while onComplete does nothing.
            val loadingDialog = LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("注册中...")
                    .create()
            loadingDialog.show()
            Request.Builder()
                    .baseUrl("https://api.sample-host.example/")
                    .create(ApiService::class.java)
                    .register(ParamsUtil.packageParams(ParamsUtil.getPublicParams(this).apply {
                        put("authCode", authCode)
                        put("phoneNumber", cellPhone)
                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // On code 200 the user is cached before the events are posted and the next
                        // screen is opened. onMessageEvent here also finishes on the close-login-or-register event, so this
                        // screen closes either way.
                        override fun onNext(responseBody: ResponseBody) {
                            // The body can be read only once, so it is parsed into one object
                            // here. getIntValue gives 0 when "code" is absent, which sends that
                            // case to the else branch.
                            val jsonObject = JSON.parseObject(responseBody.string())
                            if (jsonObject.getIntValue("code") == 200) {
                                val user = JSON.parseObject(jsonObject.getString("data"),
                                        User::class.java)
                                CacheUtil.putObject(this@RegisterActivity, "currentUser", user)
                                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                                TCAgent.onRegister(user.userId,
                                        TDAccount.AccountType.REGISTERED,
                                        user.userId)
                                EditBasicInfomationActivity.launch()
                                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                                loadingDialog.dismiss()
                                finish()
                            } else {
                                // On a non-200 code the server's message is shown and the user
                                // stays on this screen to correct the input.
                                loadingDialog.dismiss()
                                centerShow(this@RegisterActivity,
                                        jsonObject.getString("message"))
                            }
                        }

                        // For an HttpException the raw error body text is shown. Any other error
                        // shows a fixed no-network message.
                        override fun onError(e: Throwable) {
                            loadingDialog.dismiss()
                            if (e is HttpException) {
                                val errorText = e.response().errorBody()?.string()
                                centerShowWithGreyBg(this@RegisterActivity, errorText!!)
                            } else {
                                centerShowWithGreyBg(this@RegisterActivity,
                                        "似乎没网了，请检查您的网络设置")
                            }
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }

    private fun getAuthCode() {
        val cellPhone = et_cellphone.text.toString().trim().replace(" ", "")
        if (cellPhone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
        } else {
            // The duration is 1 * 60 * 1000 = 60000 ms, ticking every 1000 ms, which gives 60
            // updates on the get-code button.
            val countDownTimerUtil = CountDownTimerUtil(this, 1 * 60 * 1000L, 1000L,
                    tv_get_auth_code).onSuffixFinishText("s")
            // The countdown starts before the request is sent, so the button reacts at once. It is
            // closed on a non-200 code or an error so the user can ask again.
            countDownTimerUtil.start()
            Request.Builder()
                    .baseUrl("https://api.sample-host.example/")
                    .create(ApiService::class.java)
                    .getAuthCode(ParamsUtil.packageParams(ParamsUtil.getPublicParams(this).apply {
                        // The request carries codeType and the cleaned phone number on top of the
                        // public parameters.
                        put("codeType", 1)
                        put("phoneNumber", cellPhone)
                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(responseBody: ResponseBody) {
                            val jsonObject = JSON.parseObject(responseBody.string())
                            // On success the countdown keeps running and the server's message is
                            // shown. That blocks a repeat request for the rest of the 60 seconds.
                            if (jsonObject.getIntValue("code") == 200) {
                                centerShow(this@RegisterActivity,
                                        jsonObject.getString("message"))
                            } else {
                                countDownTimerUtil.close()
                                centerShow(this@RegisterActivity,
                                        jsonObject.getString("message"))
                            }
                        }

                        override fun onError(e: Throwable) {
                            countDownTimerUtil.close()
                            if (e is HttpException) {
                                val errorText = e.response().errorBody()?.string()
                                centerShowWithGreyBg(this@RegisterActivity, errorText!!)
                            } else {
                                centerShowWithGreyBg(this@RegisterActivity,
                                        "似乎没网了，请检查您的网络设置")
                            }
                        }

                        override fun onComplete() {
                        }

                    })
        }
    }

    companion object {
        /**
         * Navigation goes through the ARouter path "/app/register", so callers need no Context or
         * Intent.
         */
        fun launch() {
            ARouter.getInstance().build("/app/register").navigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the EventBus registration from initView and closes the keyboard height
        // provider.
        EventBus.getDefault().unregister(this)
        mKeyboardHeightProvider.close()
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while the screen is resumed, so heights measured while
        // paused never reach onKeyboardHeightChanged.
        mKeyboardHeightProvider.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the observer on pause pairs with attaching it in onResume.
        mKeyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    /**
     * Only the close-login-or-register event is acted on. Other types are ignored, and delivery runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
            MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE -> finish()
        }
    }

    private fun userAgreement() {
        // Two ranges of the clause string are styled: 3 to 9 and 11 to 17. The end index is
        // exclusive, so each range covers six characters, and the string must be at least 17
        // characters long. Each range gets a color span and a clickable span.
        val spannableString = SpannableString(getString(R.string.clause))
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
                3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
                11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This opens the web view route with the bundled user agreement HTML from assets
                // and its title.
                ARouter.getInstance()
                        .build("/app/activity_webview")
                        .withString("url", "file:///android_asset/user_agreement.html")
                        .withString("title", "用户协议")
                        .navigation()
            }

            // Overriding updateDrawState keeps the link text in the accent color and removes
            // ClickableSpan's default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.color_d0b587)
                ds.isUnderlineText = false
            }
        }, 3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This does the same as the first span, but for the privacy statement asset and
                // its title.
                ARouter.getInstance()
                        .build("/app/activity_webview")
                        .withString("url", "file:///android_asset/privacy_statement.html")
                        .withString("title", "隐私声明")
                        .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.color_d0b587)
                ds.isUnderlineText = false
            }
        }, 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight hides the press background on the tapped range.
        tv_clause.movementMethod = LinkMovementMethod.getInstance()
        tv_clause.highlightColor = Color.TRANSPARENT
        tv_clause.text = spannableString
        // The wrapped listener body is empty, so ticking the box has no effect here. register()
        // reads isChecked directly.
        cb_clause.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?,
                                          isChecked: Boolean) {
            }

        }))
        // The checkbox starts unticked each time initView runs, so the user must tick it on every
        // visit before register() proceeds.
        cb_clause.isChecked = false
    }
}
