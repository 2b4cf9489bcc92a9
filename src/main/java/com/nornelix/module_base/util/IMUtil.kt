package com.nornelix.module_base.util

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 云信：在线状态、自定义通知、收到的消息和未读数
 */
object IMUtil {
    fun observeOnlineStatus(observer: Observer<StatusCode>, register: Boolean) = NIMClient.observeOnlineStatus(observer, register)

    fun observeCustomNotification(observer: Observer<CustomNotification>, register: Boolean) =
        NIMClient.observeCustomNotification(observer, register)

    fun observeReceiveMessage(observer: Observer<List<IMMessage>>, register: Boolean) = NIMClient.observeReceiveMessage(observer, register)

    fun getTotalUnreadCount() = NIMClient.totalUnreadCount

    fun logout() = NIMClient.logout()
}
