/*
 * One record row. The other user's summary fields are nullable, while activeValue and the creation
 * time gmtCreate default to 0 instead of null.
 */
package com.nornelix.module_base.bean

/**
 * 消息页的记录：对方的概要、记录的值（如邀请的认证项）和时间
 */
class ImRecordListBean {
    var userId: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var age: Int? = null
    var height: Int? = null
    var city: String? = null
    var gender: Int? = null
    var activeValue: Int = 0
    var gmtCreate: Long = 0
}
