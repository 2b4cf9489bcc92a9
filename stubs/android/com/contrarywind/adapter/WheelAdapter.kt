// Stand-in for Android-PickerView (com.contrarywind), which no registry serves: the items of a wheel.
package com.contrarywind.adapter

/**
 * Unlike the library's interface, this one has no indexOf.
 */
interface WheelAdapter<T> {
    val itemsCount: Int

    fun getItem(index: Int): T
}
