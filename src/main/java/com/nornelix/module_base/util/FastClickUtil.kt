package com.nornelix.module_base.util

object FastClickUtil {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    /**
     * 距上次点击不足 500 毫秒时为 true，这次点击应当忽略
     */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < MIN_INTERVAL
        if (!fast) lastClickTime = now
        return fast
    }
}
