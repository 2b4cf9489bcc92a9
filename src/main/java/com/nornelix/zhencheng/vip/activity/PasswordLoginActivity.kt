/*
 * Signs a user in by phone number and password, then routes them to the next screen according to
 * the profile status the server returns. Input checks, the agreement checkbox and a loading dialog
 * come before a single login request, whose reply is cached as the current user and passed to
 * skipActivity for routing. The keyboard-height provider is started after layout, listens only
 * between onResume and onPause, and is closed in onDestroy. Success paths post
 * CLOSE_LOGIN_OR_REGISTER_PAGE over EventBus, and this activity also finishes itself when it
 * receives that event.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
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
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.MD5Util
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_password_login.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PasswordLoginActivity : BaseActivity(), View.OnClickListener, KeyboardHeightObserver {

    /**
     * Created only once input passes validation, so it is null until the first login attempt;
     * every exit path of the request or routing dismisses it.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Set in initLayout, which must run before onResume, onPause or onDestroy touch it.
     */
    private lateinit var mKeyboardHeightProvider: KeyboardHeightProvider
    /**
     * Flipped by each iv_eye click; true shows the password as plain text.
     */
    private var mShowPassword = false

    /**
     * Builds the keyboard provider as part of layout setup, before initView wires any views.
     */
    override fun initLayout(): Int {
        mKeyboardHeightProvider = KeyboardHeightProvider(this, R.layout.keyboard_popup_window)
        // Start measuring once the window has been attached
        Handler().post { mKeyboardHeightProvider.start() }
        return R.layout.activity_password_login
    }

    /**
     * Caches only the first positive height under "inputMethodHeight". For example, with no cached
     * value, 800 is stored, and a later 750 is ignored because the cached value is already above
     * zero. A zero height, reported when the keyboard hides, never overwrites it.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (CacheUtil.getInt(this, "inputMethodHeight") <= 0) CacheUtil.putInt(
                this,
                "inputMethodHeight",
                height
            )
        }
    }

    /**
     * Colours two fixed character ranges of the clause string, [3,9) and [11,17), and makes each
     * clickable. The offsets assume that string's wording, so changing the text means moving them
     * too.
     */
    private fun userAgreement() {
        val builder = SpannableString(getString(R.string.clause))
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
            3,
            9,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)),
            11,
            17,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The first range opens the bundled user agreement page in the web-view route; the second
        // opens the privacy statement.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/app/activity_webview")
                    .withString("url", "file:///android_asset/user_agreement.html")
                    .withString("title", "用户协议")
                    .navigation()
            }

            // Keeps the link colour and drops the default underline that ClickableSpan would
            // otherwise draw.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@PasswordLoginActivity, R.color.color_d0b587)
                ds.isUnderlineText = false
            }
        }, 3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/app/activity_webview")
                    .withString("url", "file:///android_asset/privacy_statement.html")
                    .withString("title", "隐私声明")
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@PasswordLoginActivity, R.color.color_d0b587)
                ds.isUnderlineText = false
            }

        }, 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the spans would not receive taps, and a highlight colour of 0
        // removes the tint shown on a pressed link.
        tv_clause.movementMethod = LinkMovementMethod.getInstance()
        tv_clause.highlightColor = 0
        tv_clause.text = builder
        // The wrapped listener does nothing itself; the checkbox state is only read later, in
        // toLogin.
        cb_clause.setOnCheckedChangeListener(
            DotOnCheckedChangeListener.getOnCheckChangeListener(
                CompoundButton.OnCheckedChangeListener { _, _ -> }
            )
        )
        // The user must tick the box each time this screen is built, because toLogin refuses to
        // continue while it is unchecked.
        cb_clause.isChecked = false
    }

    /**
     * Each branch ignores rapid repeat taps through FastClickUtil before it acts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_eye -> {
                if (FastClickUtil.isFastClick()) return
                mShowPassword = !mShowPassword
                switchText(mShowPassword)
            }
            R.id.tv_login -> {
                if (FastClickUtil.isFastClick()) return
                toLogin()
            }
            R.id.tv_forget_password -> {
                if (FastClickUtil.isFastClick()) return
                ForgetPasswordActivity.launch()
            }
            R.id.tv_auth_code_login -> {
                if (FastClickUtil.isFastClick()) return
                AuthCodeLoginActivity.launch()
            }
            else -> {
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Pairs with the unregister in onDestroy, so that onMessageEvent can close this screen.
        EventBus.getDefault().register(this)
        // The title's right-hand action opens registration.
        titleView.setRightClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                RegisterActivity.launch()
            }
        })
        // Clicks pass through the Dot wrapper before reaching onClick on this activity.
        tv_login.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_forget_password.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_auth_code_login.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        iv_eye.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        userAgreement()
    }

    /**
     * Swaps the transformation method so the field shows or masks its text, and moves the cursor
     * to the end, or to 0 when the trimmed text is empty, because changing the method resets the
     * cursor.
     */
    private fun switchText(mShowPassword: Boolean) {
        var password = et_password.text.toString().trim().replace(" ", "")
        iv_eye.isSelected = mShowPassword
        et_password.transformationMethod = if (mShowPassword) HideReturnsTransformationMethod
            .getInstance() else PasswordTransformationMethod.getInstance()
        et_password.setSelection(if (TextUtils.isEmpty(password)) 0 else password.length)
    }

    /**
     * Validates input locally and only then sends the request, so a failed check shows a message
     * and sends nothing.
     */
    private fun toLogin() {
        val cellphone = et_cellphone.text.toString().trim().replace(" ", "")
        val password = et_password.text.toString().trim().replace(" ", "")
        // After spaces are removed the number must be exactly 11 characters; "138 0000 0000"
        // becomes 11 digits and passes.
        if (TextUtils.isEmpty(cellphone) || cellphone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
            return
        }
        // The trimmed password needs at least 6 characters.
        if (TextUtils.isEmpty(password) || password.length < 6) {
            centerShow(this, getString(R.string.please_input_right_password))
            return
        }
        if (!cb_clause.isChecked) {
            centerShow(this, "请先确认用户协议和隐私声明")
            return
        }
        // Not cancellable by an outside tap, so the user cannot act on this screen while the
        // request is in flight.
        dialog = LoadingDialog.Builder(this)
            .cancelOutside(false)
            .setMessage(getString(R.string.logining))
            .create()
        dialog?.show()
        val retrofit = Request.Builder().baseUrl("https://api.app-backend.example/").create(ApiService::class.java)
        // The shared public parameters are extended with loginType 1 and the credentials, and the
        // whole map is packaged for the request.
        val map = ParamsUtil.getPublicParams(this)
        map["loginType"] = 1
        map["username"] = cellphone
        // The MD5 digest of the password is sent, not the typed text.
        map["password"] = MD5Util.md5(password)
        // The request runs on the IO scheduler and its result arrives on the main thread, so the
        // callbacks can update views directly.
        retrofit.login(ParamsUtil.packageParams(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(t: ResponseBody) {
                    // A reply code of 200 means success; any other code shows the server's
                    // "message" text.
                    val response = JSON.parseObject(t.string())
                    if (response.getIntValue("code") == 200) {
                        val user = JSON.parseObject(response.getString("data"), User::class.java)
                        // The parsed user is cached as "currentUser" before SYNC_USER_INFO is
                        // posted, so subscribers can read the new data from the cache.
                        CacheUtil.putObject(this@PasswordLoginActivity, "currentUser", user)
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                        TCAgent.onLogin(user.userId, TDAccount.AccountType.REGISTERED, user.userId)
                        // On success the dialog stays open; skipActivity dismisses it once a
                        // destination is chosen.
                        skipActivity(user)
                    } else {
                        dialog?.dismiss()
                        centerShow(this@PasswordLoginActivity, response.getString("message"))
                    }
                }

                // An HttpException shows the body of the error response; any other failure shows a
                // no-network message.
                override fun onError(e: Throwable) {
                    dialog?.dismiss()
                    if (e is HttpException) {
                        centerShowWithGreyBg(
                            this@PasswordLoginActivity,
                            e.response().errorBody()?.string()!!
                        )
                    } else {
                        centerShowWithGreyBg(
                            this@PasswordLoginActivity,
                            "似乎没网了，请检查您的网络设置"
                        )
                    }
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    /**
     * Picks the next screen from the user's status fields. Every branch dismisses the dialog and
     * finishes this activity.
     */
    private fun skipActivity(user: User) {
        // baseInfoStatus 0 leads to the basic-information form; 1 goes to the nested checks; any
        // other value leads to LoginOrStrollAroundActivity.
        when (user.baseInfoStatus) {
            0 -> {
                EditBasicInfomationActivity.launch()
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
                return
            }
            1 -> {
                // Checks run in order, so a paid deposit wins first. For example, depositStatus 1
                // with identityStatus 0 still opens MainActivity.
                when {
                    user.depositStatus == 1 -> {
                        MainActivity.launch()
                        dialog?.dismiss()
                        finish()
                        return
                    }
                    user.identityStatus == 0 -> {
                        IdentityAuthActivity.launch()
                        dialog?.dismiss()
                        finish()
                        return
                    }
                    // With no deposit paid, channels listed as not needing one skip the
                    // application screen and fall through to MainActivity.
                    user.depositStatus == 0 && !ChannelNameConst.NO_DEPOSIT_REQUIRED_CHANNEL_NAME.contains(
                        AppsUtil.getChannelName(this@PasswordLoginActivity)
                    ) -> {
                        CommitAuthApplicationActivity.launch()
                        dialog?.dismiss()
                        finish()
                        return
                    }
                    else -> {
                        MainActivity.launch()
                        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                        dialog?.dismiss()
                        finish()
                        return
                    }
                }
            }
            else -> {
                LoginOrStrollAroundActivity.launch()
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
                return
            }
        }
    }

    companion object {
        /**
         * Opens this screen through its ARouter path.
         */
        fun launch() {
            ARouter.getInstance().build("/app/passwordLogin").navigation()
        }
    }

    /**
     * Releases the EventBus registration and the keyboard provider that were set up in initView
     * and initLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mKeyboardHeightProvider.close()
    }

    /**
     * Any CLOSE_LOGIN_OR_REGISTER_PAGE event, including one posted by this activity's own routing,
     * finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.eventType == MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Keyboard callbacks reach this activity only while it is in the foreground; onPause
        // removes the observer again.
        mKeyboardHeightProvider.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        mKeyboardHeightProvider.setKeyboardHeightObserver(null)
    }
}
