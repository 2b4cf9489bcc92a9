// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the builders of the option and
// date pickers. Calls that only style the real library's picker keep the builder as it is.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var changeListener: OnOptionsSelectChangeListener? = null
    private var title = ""
    private val selected = IntArray(3)

    fun setOptionsSelectChangeListener(listener: OnOptionsSelectChangeListener) = apply { changeListener = listener }
    fun setTitleText(text: String) = apply { title = text }
    fun setSelectOptions(option1: Int, option2: Int, option3: Int) = apply { selected[0] = option1; selected[1] = option2; selected[2] = option3 }
    fun setSubmitText(text: String) = this
    fun setCancelText(text: String) = this
    fun setSubCalSize(size: Int) = this
    fun setTitleSize(size: Int) = this
    fun setTitleColor(color: Int) = this
    fun setSubmitColor(color: Int) = this
    fun setCancelColor(color: Int) = this
    fun setTitleBgColor(color: Int) = this
    fun setBgColor(color: Int) = this
    fun setContentTextSize(size: Int) = this
    fun isCenterLabel(center: Boolean) = this
    /**
     * Ignored; the library makes the three wheels wrap around as asked.
     */
    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = this
    fun setLineSpacingMultiplier(multiplier: Float) = this
    fun setOutSideCancelable(cancelable: Boolean) = this
    /**
     * Ignored; this picker is always a dialog, while the library otherwise shows it in the
     * activity's decor view.
     */
    fun isDialog(dialog: Boolean) = this
    fun isRestoreItem(restore: Boolean) = this

    fun <T> build() = OptionsPickerView<T>(context, title, listener, changeListener, selected)
}

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private var date: Calendar? = null
    private var start: Calendar? = null
    private var end: Calendar? = null

    fun setDate(date: Calendar) = apply { this.date = date }
    fun setRangDate(start: Calendar, end: Calendar) = apply { this.start = start; this.end = end }
    fun setTitleBgColor(color: Int) = this
    fun setSubmitColor(color: Int) = this
    fun setCancelColor(color: Int) = this

    fun build() = TimePickerView(context, listener, date, start, end)
}
