/*
 * Shows a screen with a register-or-login action and a browse-without-account action, and runs
 * phone-number one-click login through PhoneNumberAuthHelper. On start it fetches the app-wide
 * config, and only after a 200 response is saved does initOauth build the auth helper. A login tap
 * before that, or when no one-click key is cached, opens RegisterActivity instead. When the
 * environment check passes, a tap shows a loading dialog, configures the auth page and asks for a
 * token; the token listener stores it in accessToken and calls oneClickKeyLogin, which posts it,
 * caches the returned User and routes by its status fields. EventBus links this screen to others:
 * it registers in initView, unregisters in onDestroy and finishes on the close-login-or-register
 * event.
 */
package com.nornelix.zhencheng.vip.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hzy.request.Request
import com.hzy.utils.DensityUtil
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.tendcloud.dot.DotOnclickListener
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_or_stroll_around.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path here and the one built in launch must stay equal, or ARouter cannot find this
 * screen.
 */
@Route(path = "/app/loginOrStrollAround")
class LoginOrStrollAroundActivity:BaseActivity(),View.OnClickListener{


    /**
     * Back arrow built by initDynamicView and handed to the auth page as a custom view; it is
     * rebuilt on each login attempt.
     */
    private var backImage:ImageView?=null
    /**
     * Set by onTokenSuccess just before oneClickKeyLogin runs, which sends it as the accessToken
     * request parameter.
     */
    private var accessToken:String?=null
    /**
     * Loading dialog created by getLoginToken; the token callbacks and skipActivity dismiss it
     * through this field.
     */
    private var dialog: LoadingDialog?=null
    private var switchTV:TextView?=null


    /**
     * Stays null until allConfig succeeds and a one-click key is cached; onClick treats null the
     * same as an unusable environment.
     */
    private var authHelper: PhoneNumberAuthHelper?=null


    /**
     * Registration comes first so the close event can reach onMessageEvent for the whole life of
     * the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        EventBus.getDefault().register(this)

        tv_register_or_login.setOnClickListener(this)
        tv_stroll_around.setOnClickListener(this)

        allConfig()

    }

    private fun allConfig(){
        // A missing or empty auth token is sent as an empty string, so the config request is made
        // whether or not a user is logged in.
        val authToken = UserUtil.getAuthToken(this)
        val build = Request.Builder()
                .baseUrl("https://api.example/")
                .create(ApiService::class.java)
        // Public params are gathered into a map and then packaged; oneClickKeyLogin follows the
        // same two steps after adding its own key.
        val map = ParamsUtil.getPublicParams(this)
        val params = ParamsUtil.packageParams(map)
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onError can touch views and show messages.
        build.allConfig(if (authToken == null || authToken == "")  "" else authToken ,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ResponseBody) {
                        val jsonObj: JSONObject =
                                JSON.parseObject(t.string())
                        // Success is judged by the body's code field, not the HTTP status; only
                        // 200 counts.
                        val code = jsonObj.getIntValue("code")
                        if (code == 200) {
                            // Config is saved before initOauth runs, so the one-click setup
                            // happens only after a successful config response.
                            AllConfigUtil.saveAllConfig(this@LoginOrStrollAroundActivity, jsonObj.getString("data"))
                            // Any throwable from initOauth is logged and swallowed here, so setup
                            // trouble never reaches onError; if authHelper was not assigned yet,
                            // login taps go to RegisterActivity.
                            try {
                                initOauth()
                            }catch (t : Throwable){
                                Log.d("LoginOrStrollAround",t.message)
                            }
                        } else {
                            // Any code other than 200 shows the server's message field and skips
                            // the one-click setup.
                            centerShow(this@LoginOrStrollAroundActivity, jsonObj.getString("message"))
                        }

                    }

                    // An HttpException shows the raw error body text; every other error is treated
                    // as lost network and shows a fixed message.
                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            val responseBody = e.response().errorBody()
                            val errMsg = responseBody?.string()
                            centerShowWithGreyBg(this@LoginOrStrollAroundActivity, errMsg!!)
                        } else {
                            centerShowWithGreyBg(this@LoginOrStrollAroundActivity, "似乎没网了，请检查您的网络设置")
                        }
                    }
                })
    }


    /**
     * Both buttons pass through FastClickUtil, so a quick repeat tap does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_stroll_around -> {
                if (!FastClickUtil.isFastClick()) {
                    SexSelectionActivity.launch()
                }
            }
            R.id.tv_register_or_login -> {
                if (!FastClickUtil.isFastClick()) {
                    // One-click login is tried only when the helper exists and checkEnvAvailable
                    // returns true; in every other case registration opens.
                    if (authHelper != null) {
                        if (authHelper!!.checkEnvAvailable()) {
                            getLoginToken()
                        }else {
                            RegisterActivity.launch()
                        }
                    } else {
                        RegisterActivity.launch()
                    }
                }
            }
        }
    }


    /**
     * Trades accessToken for a user account, so it must run after onTokenSuccess has set that
     * field.
     */
    internal fun oneClickKeyLogin() {
        val build = Request.Builder()
            .baseUrl("https://api.example/")
            .create(ApiService::class.java)
        val map = ParamsUtil.getPublicParams(this)
        map["accessToken"]=accessToken
        val params = ParamsUtil.packageParams(map)
        // This dialog is a local value, separate from the dialog field, and is dismissed in onNext
        // and onError.
        val dialog=
            LoadingDialog.Builder(this@LoginOrStrollAroundActivity)
                .cancelOutside(false)
                .setMessage("登录中...")
                .create()
        dialog.show()
        build.oauth(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<ResponseBody>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    dialog.dismiss()
                    val jsonObj: JSONObject =
                        JSON.parseObject(t.string())
                    if (jsonObj.getIntValue("code")==200){
                        // The data field is mapped onto User; skipActivity then routes on its
                        // baseInfoStatus, depositStatus and identityStatus.
                        val oauthUser = JSON.parseObject(jsonObj.getString("data"), User::class.java)
                        // The user is cached under "currentUser" before the user-info sync event is posted and
                        // before skipActivity navigates. The auth page is closed only after
                        // navigation starts.
                        CacheUtil.putObject(this@LoginOrStrollAroundActivity, "currentUser",oauthUser)
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                        // userId is passed as both the account id and the account name of the
                        // login analytics event.
                        TCAgent.onLogin(oauthUser.userId, TDAccount.AccountType.REGISTERED, oauthUser.userId)
                        skipActivity(oauthUser)
                        authHelper?.quitLoginPage()
                    }else{
                        dialog.dismiss()
                        centerShow(this@LoginOrStrollAroundActivity,jsonObj.getString("message"))
                    }
                }

                // Same error handling as allConfig, after the local loading dialog is dismissed.
                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    if (e is HttpException) {
                        val responseBody = e.response().errorBody()
                        val errMsg = responseBody?.string()
                        centerShowWithGreyBg(this@LoginOrStrollAroundActivity, errMsg!!)
                    } else {
                        centerShowWithGreyBg(this@LoginOrStrollAroundActivity, "似乎没网了，请检查您的网络设置")
                    }
                }

            })
    }




    /**
     * Picks the next screen after login. baseInfoStatus 0 goes to basic-info editing; 1 checks
     * depositStatus 1, then identityStatus 0, then depositStatus 0, then falls back to
     * MainActivity. For example depositStatus 1 with identityStatus 0 goes to MainActivity, since
     * the deposit check comes first. Any other baseInfoStatus launches nothing and leaves this
     * screen open.
     */
    private fun skipActivity(user: User) {
        when (user.baseInfoStatus) {
            0 -> {
                EditBasicInfomationActivity.launch()
                // The close-login-or-register event also makes onMessageEvent finish this screen, and every other
                // type-1 subscriber receives it too.
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
            }
            // The three early-return branches finish only this screen and post no close event.
            1 -> {
                if (user.depositStatus != null && user.depositStatus == 1) {
                    MainActivity.launch()
                    finish()
                    return
                }
                if (user.identityStatus != null && user.identityStatus == 0) {
                    IdentityAuthActivity.launch()
                    finish()
                    return
                }
                if (user.depositStatus != null && user.depositStatus == 0) {
                    CommitAuthApplicationActivity.launch()
                    finish()
                    return
                }
                // Reached when depositStatus is null or neither 0 nor 1 and identityStatus is not
                // 0.
                MainActivity.launch()
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                dialog?.dismiss()
                finish()
            }
        }

    }


    /**
     * Builds authHelper only when a value is cached under oneClickKey; otherwise the helper stays
     * null. One tokenResultListener instance is given both to getInstance and to setAuthListener.
     */
    private fun initOauth(){
        val authSecret =CacheUtil.getString(this,"oneClickKey")
       if (!TextUtils.isEmpty(authSecret)){
          val tokenResultListener: TokenResultListener = object : TokenResultListener {
             @SuppressLint("LogNotTimber")
             override fun onTokenSuccess(s: String?) {
                 // SDK callbacks are moved onto the UI thread before the dialog is touched or a
                 // login request starts.
                 runOnUiThread {
                     dialog?.dismiss()
                     if (s != null) {
                         var tokenRet: TokenRet? = null
                         // A parse failure leaves tokenRet null, so the callback ends with only
                         // the dialog dismissed.
                         try {
                            tokenRet=JSON.parseObject(s, TokenRet::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                         }
                        // Only a parsed result whose code is not 600001 is taken as a token; with
                        // code 600001 nothing follows the dismissal.
                        if (tokenRet!=null&&tokenRet.code != "600001") {
                                accessToken = tokenRet.token
                                oneClickKeyLogin()
                        }
                    }
                }
            }

             @SuppressLint("LogNotTimber")
             override fun onTokenFailed(s: String?) {
                Log.d("phoneOauthError","message"+s)
                 // Every token failure hides the SDK loading state and the dialog, then opens
                 // registration.
                 runOnUiThread {
                     authHelper?.hideLoginLoading()
                     dialog?.dismiss()
                     RegisterActivity.launch()
                 }
            }
        }
           authHelper= PhoneNumberAuthHelper.getInstance(this, tokenResultListener)
           authHelper?.setAuthSDKInfo(authSecret)
            authHelper?.setAuthListener(tokenResultListener)
           authHelper?.setLoggerEnable(true)
           authHelper?.setUIClickListener(object : AuthUIControlClickListener {
               override fun onClick(code: String?, context: Context?, object1: JSONObject?) {
                   // "其它方式登录" tapped on the auth page
                   if (code == "700001") {
                       RegisterActivity.launch()
                   }
               }
           })
           // Prefetch with a 5000 timeout value; both callbacks are empty, so its outcome is not
           // used here.
           authHelper?.accelerateLoginPage(5000,
                object : PreLoginResultListener {
                    override fun onTokenSuccess(s: String?) {

                    }

                    override fun onTokenFailed(s: String?, s1: String?) {

                    }

                })
       }
    }


    /**
     * Called only from onClick after checkEnvAvailable; the dialog field is replaced each time and
     * shown before the auth page is configured.
     */
    private fun getLoginToken(){
        dialog = LoadingDialog.Builder(this@LoginOrStrollAroundActivity)
                .cancelOutside(false)
                .setMessage("请稍候...")
                .create()
        dialog?.show()
        // The UI config has to be in place before getLoginToken opens the auth page.
        configLoginTokenPort()
        authHelper?.getLoginToken(this@LoginOrStrollAroundActivity, 5000)
    }

    private fun configLoginTokenPort(){
        initDynamicView()
        // Earlier custom views are removed first so repeated attempts do not add another back
        // arrow.
        authHelper?.removeAuthRegisterXmlConfig()
        authHelper?.removeAuthRegisterViewConfig()
        // The back arrow is registered under switch_acc_tv with root view id 0; both this callback
        // and the view's own listener quit the auth page.
        authHelper?.addAuthRegistViewConfig(
                "switch_acc_tv", AuthRegisterViewConfig.Builder()
            .setView(backImage)
            .setRootViewId(0)
            .setCustomInterface(object : CustomInterface{
            override fun onClick(context: Context?) {
                authHelper?.quitLoginPage()
            }

        }
        ).build())
        // API level 26 gets SCREEN_ORIENTATION_BEHIND and every other level gets sensor portrait.
        val screenOrientation = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // Vertical offsets run slogan 280, number 310, login button 360 and switch text 428, so
        // the elements stack in that order; changing one can make it overlap a neighbour.
        authHelper?.setAuthUIConfig(AuthUIConfig.Builder()
            .setAppPrivacyOne("《用户协议》", "file:///android_asset/user_agreement.html")
            .setAppPrivacyTwo("《隐私声明》", "file:///android_asset/privacy_statement.html")
            .setAppPrivacyColor(Color.WHITE, this.resources.getColor(R.color.color_dda658))
            .setPrivacyTextSize(12)
            .setPrivacyState(true)
            .setCheckboxHidden(false)
            .setCheckBoxWidth(14)
            .setCheckBoxHeight(14)
            .setCheckedImgPath("ic_checked_checkbox")
            .setUncheckedImgPath("ic_unchecked_checkbox")
            .setStatusBarColor(Color.TRANSPARENT)
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setLightColor(false)
            .setNavColor(Color.TRANSPARENT)
            .setNavHidden(true)
            .setNavReturnImgPath("ic_white_left_arrow")
            .setNavText("")
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setLogoImgPath("ic_login_icon")
            .setLogoWidth(-2)
            .setLogoHeight(-2)
            .setLogoOffsetY(80)
            .setLogBtnTextSize(20)
            .setLogBtnBackgroundPath("btn_login_shape_selector")
            .setLogBtnTextColor(this.resources.getColor(R.color.black))
            .setLogBtnOffsetY(360)
            .setSwitchAccText("其它方式登录 >>")
            .setSwitchAccTextSize(14)
            .setSwitchAccTextColor(this.resources.getColor(R.color.color_f0dbb8))
            .setSwitchOffsetY(428)
            .setNumberSize(20)
            .setNumberColor(this.resources.getColor(R.color.white))
            .setNumFieldOffsetY(310)
            .setSloganText("使用该手机号登录")
            .setSloganOffsetY(280)
            .setSloganTextColor(this.resources.getColor(R.color.white))
            .setSloganTextSize(16)
            .setWebViewStatusBarColor(Color.BLACK)
            .setWebNavColor(Color.BLACK)
            .setPageBackgroundPath("ic_one_click_login_bg")
            .setScreenOrientation(screenOrientation)
            .create())
    }


    /**
     * Makes a new back arrow for each login attempt, 20dp square with a 3dp left margin, built
     * from the application context; its click listener is wrapped by DotOnclickListener.
     */
    private fun initDynamicView() {
        switchTV = TextView(applicationContext)

        backImage = ImageView(applicationContext)
        backImage?.setImageResource(R.drawable.ic_white_left_arrow)
        backImage?.setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                authHelper?.quitLoginPage()
            }
        }))
        val layoutParamstwo = RelativeLayout.LayoutParams(
                DensityUtil.dp2px(this, 20),
                DensityUtil.dp2px(this, 20)
        )
        layoutParamstwo.setMargins(DensityUtil.dp2px(this, 3), 0, 0, 0)
        backImage?.layoutParams = layoutParamstwo
    }



    /**
     * Supplies the layout whose tv_register_or_login and tv_stroll_around views initView wires to
     * onClick.
     */
    override fun initLayout(): Int {
        return R.layout.activity_login_or_stroll_around
    }

    /**
     * Only the close-login-or-register event is handled; every other type is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when(messageEvent.eventType){
            MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE->{
                finish()
            }

        }
    }

    companion object {
        /**
         * Opens this screen through its ARouter path with no extras.
         */
        fun launch() {
            ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
        }
    }


    /**
     * Drops the EventBus registration made in initView, after which close events no longer reach
     * this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
