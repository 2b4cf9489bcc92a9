package com.nornelix.module_base.util

import android.content.Context
import com.alibaba.fastjson.JSON
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nornelix.module_base.eventbus.MessageEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * 发送请求：code 200 时把 data 交给监听者；后台答复账号状态（头像未审核、未实名等）时发送对应的事件；
 * 其余情况提示后台的 message
 */
class RequestUtil(private val context: Context, private val observable: Observable<ResponseBody>) {

    interface IRequestListener {
        fun onRequestSuccess(data: String)
        fun onRequestError()
    }

    fun sendRequest(tag: String, listener: IRequestListener) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: ResponseBody) {
                    val obj = JSON.parseObject(t.string())
                    val code = obj.getIntValue("code")
                    val event = STATE_EVENTS[code]
                    when {
                        code == 200 -> return listener.onRequestSuccess(obj.getString("data") ?: "")
                        event != null -> EventBus.getDefault().post(MessageEvent(event, obj.getString("message")))
                        else -> context.centerShowWithGreyBg(obj.getString("message") ?: tag)
                    }
                    listener.onRequestError()
                }

                override fun onError(e: Throwable) {
                    context.centerShowWithGreyBg(
                        if (e is HttpException) e.response().errorBody()?.string() ?: "" else "似乎没网了，请检查您的网络设置")
                    listener.onRequestError()
                }

                override fun onComplete() {}
            })
    }

    companion object {
        /**
         * 后台的账号状态码与对应的事件：头像未审核通过、未实名认证、未填写自我介绍、自我介绍审核失败、
         * 未注册、自我介绍审核中
         */
        val STATE_EVENTS = mapOf(
            415 to MessageEvent.AVATAR_NOT_AUTH, 416 to MessageEvent.IDENTITY_NOT_AUTH, 417 to MessageEvent.INTRODUCE_NOT_WRITE,
            418 to MessageEvent.INTRODUCE_AUDIT_FAILED, 419 to MessageEvent.GO_TO_REGISTER, 422 to MessageEvent.INTRODUCE_AUDITING
        )
    }
}
