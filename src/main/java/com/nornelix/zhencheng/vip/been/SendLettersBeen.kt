/*
 * Holds the reply for one-tap letter sending, with a pop-up status and the candidate users.
 */
package com.nornelix.zhencheng.vip.been

import com.nornelix.module_base.bean.User

/**
 * 一键发信：popStatus 为 1 时不再弹出，list 为可发信的用户
 */
class SendLettersBeen {
    var popStatus: Int? = null
    var list: List<User>? = null
}
