/*
 * Receives the HTTP response of an invite request and turns it into feedback for the user. Both
 * onNext and onError close the loading dialog first. Success is decided by the JSON code field: it
 * either runs the given Runnable or toasts the server message. Failures show either the HTTP error
 * body or a no-network text.
 */
package com.nornelix.module_home.activity

import com.alibaba.fastjson.JSON
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nornelix.module_base.util.centerShowWithGreyBg
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * 邀请
 */
class UserDetailInviteAuthObserver internal constructor(private val dialog: LoadingDialog, private val activity: UserDetailActivity, private val activeValue: Int, private val type: Int, private val userId: String, private val message: String, private val authToken: Ref.ObjectRef<out Any?>, private val runnable: Runnable)
    :Observer<ResponseBody>{
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBody) {
        dialog.dismiss()
        // The body can be read only once. Success comes from the JSON "code" field, not the HTTP
        // status.
        val jsonObject = JSON.parseObject(t.string())
        val code = jsonObject.getIntValue("code")
        // Only code 200 runs the success callback; any other code toasts the server's "message".
        if (code == 200) {
            runnable.run()
        } else {
            // For a non-200 code, the server's message text is shown as a toast rather than the
            // grey centered hint used for errors.
            val string = jsonObject.getString("message")
            string.toast(activity)
        }
    }

    override fun onError(e: Throwable) {
        // The dialog is dismissed on every outcome before anything else is shown.
        dialog.dismiss()
        if (e is HttpException) {
            // HTTP errors show the raw error body text.
            val errorBody = e.response().errorBody()?.string()
            activity.centerShowWithGreyBg(errorBody!!)
        } else{
            // Any non-HTTP failure is reported as a network problem.
            activity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
        }

    }

    /**
     * Nothing to do on completion, since onNext has already closed the dialog.
     */
    override fun onComplete() {
    }

}
