// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a wheel over a list.
package com.bigkoo.pickerview.adapter

import com.contrarywind.adapter.WheelAdapter

class ArrayWheelAdapter<T>(private val items: List<T>?) : WheelAdapter<T> {
    override val itemsCount get() = items?.size ?: 0

    /**
     * Out of range throws here; the library returns an empty string.
     */
    override fun getItem(index: Int): T = items!![index]
}
