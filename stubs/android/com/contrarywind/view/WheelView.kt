// Stand-in for Android-PickerView's WheelView (com.contrarywind), which no registry serves: a wheel over the
// platform's NumberPicker that shows its adapter's items and reports the chosen index.
package com.contrarywind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {
    var initPosition = 0
        private set

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            val count = value?.itemsCount ?: 0
            displayedValues = null
            minValue = 0
            maxValue = maxOf(count - 1, 0)
            // Items show by toString here; the library's wheel uses IPickerViewData's text and
            // pads integers to two digits.
            displayedValues = if (count == 0) arrayOf("") else Array(count) { value!!.getItem(it).toString() }
        }

    var isCyclic: Boolean
        get() = wrapSelectorWheel
        set(cyclic) {
            wrapSelectorWheel = cyclic
        }

    var currentItem: Int
        get() = value
        set(item) {
            value = item
            initPosition = item
        }

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) =
        setOnValueChangedListener { _, _, newVal -> listener?.onItemSelected(newVal) }
}
