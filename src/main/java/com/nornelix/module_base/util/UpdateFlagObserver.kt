/*
 * Handles a request's response as an RxJava observer. It dismisses the loading dialog and parses
 * the body as JSON; a code of 200 navigates to /app/main with checkedMenuPosition 4, and any other
 * code toasts the server message.
 */
package com.nornelix.module_base.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nornelix.module_base.dialog.PromptDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

//更新标识的请求回调，成功后跳转到首页
class UpdateFlagObserver(private val loadingDialog: LoadingDialog, private val context: Context, private val dialog: PromptDialog) : Observer<ResponseBody> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBody) {
        loadingDialog.dismiss()
        val obj = JSON.parseObject(t.string())
        if (obj.getIntValue("code") == 200) {
            ARouter.getInstance().build("/app/main").withInt("checkedMenuPosition", 4).navigation()
        } else {
            val message = obj.getString("message")
            message.toast(context)
        }
        // The prompt dialog closes after either outcome of onNext but stays open when onError
        // runs.
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        loadingDialog.dismiss()
        if (e is HttpException) {
            // An HTTP error shows the raw error body; any other failure shows a no-network
            // message.
            context.centerShowWithGreyBg(e.response().errorBody()?.string()!!)
        } else {
            context.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
        }
    }
}
