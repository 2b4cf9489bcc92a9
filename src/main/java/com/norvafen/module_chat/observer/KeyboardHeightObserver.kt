/*
 * Receives the keyboard height in pixels along with the configuration orientation.
 */
package com.norvafen.module_chat.observer

/**
 * 软键盘高度变化的回调
 */
interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
