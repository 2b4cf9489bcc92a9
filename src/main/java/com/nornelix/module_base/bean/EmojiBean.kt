package com.nornelix.module_base.bean

/**
 * 表情
 */
class EmojiBean(val key: String, val value: Int)
