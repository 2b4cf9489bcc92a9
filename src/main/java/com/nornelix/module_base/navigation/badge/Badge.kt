/*
 * A badge whose setters all return the badge itself, so calls chain, for example bind, then count,
 * then offset.
 */
package com.nornelix.module_base.navigation.badge

import android.view.View

/**
 * 角标
 */
interface Badge {
    fun bindTargetView(targetView: View): Badge

    fun setBadgeCount(count: Int): Badge

    fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge
}
