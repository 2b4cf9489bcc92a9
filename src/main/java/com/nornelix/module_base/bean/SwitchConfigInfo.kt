/*
 * A status missing from the data stays null, which is neither the on value nor the off value.
 */
package com.nornelix.module_base.bean

/**
 * 消息通知开关：type 标识，name 名称，status 1 开 0 关
 */
class SwitchConfigInfo {
    var type: String? = null
    var name: String? = null
    var status: Int? = null
}
