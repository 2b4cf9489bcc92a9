/*
 * Carries one EventBus message: an integer eventType, normally one of the companion constants, and
 * an optional untyped payload in data. The constants are the distinct values 1 to 31, so each code
 * maps to exactly one name.
 */
package com.nornelix.module_base.eventbus

/**
 * EventBus传递的消息
 */
class MessageEvent(@get:JvmName("eventType") val eventType: Int, val data: Any?) {
    /**
     * The property getter is renamed to eventType() for Java, and this function adds
     * getEventType(), so both names work from Java.
     */
    fun getEventType() = eventType


    /**
     * The type codes are plain Ints rather than an enum, so the constructor accepts any Int. New
     * codes should continue after 31 so that no value is reused.
     */
    companion object {
        const val CLOSE_LOGIN_OR_REGISTER_PAGE: Int = 1
        const val UPDATE_USER_INFO: Int = 2
        const val CLOSE_MAIN_PAGE: Int = 3
        const val SYNC_USER_INFO: Int = 4
        const val UPDATE_SELFT_INTRODUCTION: Int = 5
        const val TO_PAY: Int = 6
        const val ALIPAY_PAY_SUCCESS: Int = 7
        const val SYNC_SWITCH_CONFIG_INFO: Int = 8
        const val UPDATE_ACCOUNT_INFO: Int = 9
        const val WECHAT_PAY_SUCCESS: Int = 10
        const val UPDATE_ALBUM_LIST: Int = 11
        const val DELETE_USER_FROM_USER_LIST: Int = 12
        const val REFRESH_USER_LIST: Int = 13
        const val SEARCH_CONDITION: Int = 14
        const val AVATAR_NOT_AUTH: Int = 15
        const val IDENTITY_NOT_AUTH: Int = 16
        const val INTRODUCE_NOT_WRITE: Int = 17
        const val INTRODUCE_AUDIT_FAILED: Int = 18
        const val GO_TO_REGISTER: Int = 19
        const val UPDATE_UNREAD_COUNT: Int = 20
        const val CLOSE_SETTING: Int = 21
        const val INTRODUCE_AUDITING: Int = 22
        const val NETWORK_CHANGED: Int = 23
        const val PAY_OR_COMPLETE_MATERIAL: Int = 24
        /**
         * From here on the type is inferred from the literal, but the constants are still Int.
         */
        const val GET_CURRENT_FRAGMENT = 25
        const val UPDATE_DYNAMIC_LIST = 26//刷新动态列表
        const val UPDATE_DYNAMIC_NUM = 27//更新动态数量
        const val UPDATE_MESSAGE_NUM = 28//更新消息数量
        const val UPDATE_HOME_DYNAMIC_NUM = 29//更新首页动态数
        const val FINISH_IDENTITY_AUTH = 30//完成身份认证
        const val GIVE_GIFT_SUCCESS = 31//送礼物成功回调
    }

}
