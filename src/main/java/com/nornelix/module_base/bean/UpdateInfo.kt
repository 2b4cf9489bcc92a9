/*
 * All fields are nullable, so a missing status or updateType stays null rather than 0.
 */
package com.nornelix.module_base.bean

/**
 * 版本更新信息，status 1：有更新，updateType 1：强制更新
 */
class UpdateInfo {
    var status: Int? = null
    var updateType: Int? = null
    var updateContent: String? = null
    var downloadUrl: String? = null
}
