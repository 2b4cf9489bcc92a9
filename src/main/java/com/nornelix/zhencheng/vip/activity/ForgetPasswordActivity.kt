/*
 * Runs the forgot-password screen. One button asks for an SMS verification code for the typed
 * phone number, and the other submits phone, code and new password to reset the password. Both
 * paths check inputs locally and take the shared public parameter map from ParamsUtil, adding
 * their own keys. They send it through an ApiService built by Request.Builder, run the call on the
 * io scheduler and handle the reply on the main thread. A JSON reply whose code is 200 counts as
 * success; anything else shows the server's message.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.utils.CountDownTimerUtil
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.MD5Util
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.R
import kotlinx.android.synthetic.main.activity_forget_password.*

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

/**
 * The route path must match the string built in launch(), because launch navigates by path rather
 * than by class.
 */
@Route(path = "/app/forgetPassword")
class ForgetPasswordActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun launch() {
            ARouter.getInstance().build("/app/forgetPassword").navigation()
        }
    }

    override fun initLayout() = R.layout.activity_forget_password

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        tv_get_auth_code.setOnClickListener(this)
        tv_commit.setOnClickListener(this)
    }

    /**
     * Each branch is guarded by FastClickUtil.isFastClick(), so a tap that comes too soon after
     * the previous one is ignored instead of sending a duplicate request.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                if (FastClickUtil.isFastClick().not()) {
                    onBackPressed()
                }
            }
            R.id.tv_get_auth_code -> {
                if (FastClickUtil.isFastClick().not()) {
                    getAuthCode()
                }
            }
            R.id.tv_commit -> {
                if (FastClickUtil.isFastClick().not()) {
                    updatePassword()
                }
            }
        }
    }

    /**
     * 修改密码
     */
    private fun updatePassword() {
        // Spaces are removed anywhere in the text, not just at the ends, so "123 4567 8901"
        // becomes the 11-character "12345678901" and passes the length check below.
        val cellphone = et_cellphone.text.toString().trim().replace(" ", "")
        val authCode = et_auth_code.text.toString().trim().replace(" ", "")
        val newPassword = et_new_password.text.toString().trim().replace(" ", "")
        // Only lengths are checked: the phone must be exactly 11 characters, the code exactly 6
        // and the password at least 6. The first failing check shows a message and returns before
        // any network call.
        if (cellphone.length != 11) {
            centerShow(this, getString(R.string.please_input_right_cellphone))
            return
        }
        if (authCode.length != 6) {
            centerShow(this, getString(R.string.please_input_right_auth_code))
            return
        }
        if (newPassword.length < 6) {
            centerShow(this, "密码长度至少为6位")
            return
        }

        // 忘记密码时未登录：无鉴权也提交，由服务端凭验证码修改
        val authToken = UserUtil.getAuthToken(this)
        run {
            // cancelOutside(false) keeps the dialog up until onNext or onError dismisses it.
            val pDialog =
                LoadingDialog.Builder(this).cancelOutside(false).setMessage("提交中...").create()
            pDialog.show()
            val request =
                Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)
            val params = ParamsUtil.getPublicParams(this)
            params["authCode"] = authCode
            // The password is sent as its MD5Util.md5 value, never as the typed text.
            params["password"] = MD5Util.md5(newPassword)
            params["phoneNumber"] = cellphone
            params["type"] = 0
            val req = ParamsUtil.packageParams(params)
            // Unlike getAuthCode, this call also passes the auth token. The request runs on the io
            // scheduler and its callbacks run on the main thread, where the UI calls below are
            // made.
            request.updatePassword(authToken, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBody) {
                        val json = JSON.parseObject(t.string())
                        if (json.getIntValue("code") == 200) {
                            centerShow(this@ForgetPasswordActivity, "密码修改成功")
                            // On success the login screen is opened and this activity is finished,
                            // so going back will not return to the reset form. The dialog is
                            // dismissed before finish() so it is not left attached to a finishing
                            // window.
                            PasswordLoginActivity.launch()
                            pDialog.dismiss()
                            finish()
                        } else {
                            pDialog.dismiss()
                            val message = json.getString("message")
                            centerShow(this@ForgetPasswordActivity, message)
                        }
                    }

                    // An HttpException shows the server's raw error body text; any other error is
                    // reported as a lost network connection.
                    override fun onError(e: Throwable) {
                        pDialog.dismiss()
                        e.let {
                            if (it is HttpException) {
                                val httpException =
                                    it.response().errorBody()?.string()!!
                                centerShowWithGreyBg(this@ForgetPasswordActivity, httpException)
                            } else {
                                centerShowWithGreyBg(this@ForgetPasswordActivity, "似乎没网了，请检查您的网络设置")
                            }
                        }
                    }
                })
        }
    }

    /**
     * 获取手机验证码
     */
    private fun getAuthCode() {
        val cellphone = et_cellphone.text.toString().trim().replace(" ", "")
        if (cellphone.length != 11) {
            centerShow(this@ForgetPasswordActivity, getString(R.string.please_input_right_cellphone))
            return
        }

        // 60 * 1000 ms with a 1000 ms step gives a 60-tick countdown drawn on tv_get_auth_code,
        // and it starts before the request is even sent.
        val countDownTimerUtil =
            CountDownTimerUtil(
                this,
                60 * 1000,
                1000,
                tv_get_auth_code
            )
                .onSuffixFinishText("s")
        countDownTimerUtil.start()

        val request =
            Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)
        val params = ParamsUtil.getPublicParams(this)
        params["codeType"] = 4
        params["phoneNumber"] = cellphone
        val req = ParamsUtil.packageParams(params)
        request.getAuthCode(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBody) {
                    val json = JSON.parseObject(t.string())
                    // The countdown keeps running only when code is 200; a rejected request here
                    // or an error in onError closes it at once.
                    if (json.getIntValue("code") == 200) {
                        val message = json.getString("message")
                        centerShow(this@ForgetPasswordActivity, message)
                    } else {
                        countDownTimerUtil.close()
                        val message = json.getString("message")
                        centerShow(this@ForgetPasswordActivity, message)
                    }
                }

                override fun onError(e: Throwable) {
                    countDownTimerUtil.close()
                    e.let {
                        if (it is HttpException) {
                            val httpException =
                                it.response().errorBody()?.string()!!
                            centerShowWithGreyBg(this@ForgetPasswordActivity, httpException)
                        } else {
                            centerShowWithGreyBg(this@ForgetPasswordActivity, "似乎没网了，请检查您的网络设置")
                        }
                    }
                }
            })
    }
}
