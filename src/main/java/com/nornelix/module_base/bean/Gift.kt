/*
 * The property's JVM setter is renamed to selected so that it does not clash with the hand-written
 * setSelected, which does the same assignment.
 */
package com.nornelix.module_base.bean

/**
 * 礼物
 */
class Gift {
    var giftId: String? = null
    var num: Int? = null
    var name: String? = null
    var photo: String? = null
    var goldCoin: Int? = null

    @set:JvmName("selected")
    var selected = false

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
