// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the option picker (up to two
// linked wheels) and the date picker, each in a dialog with 取消 and 确定; 确定 reports the chosen indexes or date.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.view.WheelView
import java.util.Calendar

/** A dialog with a title bar of 取消, the title and 确定 over the given content. */
abstract class PickerDialog(context: Context, title: String) : Dialog(context) {
    protected val body = LinearLayout(context)
    private var anchor: View? = null

    init {
        val bar = LinearLayout(context)
        listOf("取消", title, "确定").forEachIndexed { index, text ->
            bar.addView(TextView(context).apply {
                this.text = text
                setPadding(32, 24, 32, 24)
                if (index == 0) setOnClickListener { dismiss() }
                if (index == 2) setOnClickListener {
                    // With no anchor the 确定 view is passed on, whereas the library passes the null
                    // anchor.
                    submit(anchor ?: it)
                    dismiss()
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, if (index == 1) 2f else 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(body)
        })
    }

    /** 确定: report the choice. */
    abstract fun submit(anchor: View)

    fun show(anchor: View?) {
        this.anchor = anchor
        show()
    }
}

class OptionsPickerView<T>(
    context: Context, title: String, private val listener: OnOptionsSelectListener,
    private val changeListener: OnOptionsSelectChangeListener?, private val selected: IntArray
) : PickerDialog(context, title) {
    private val first = WheelView(context)
    private val second = WheelView(context)
    private var secondItems: List<List<T>>? = null

    fun setPicker(options1: List<T>, options2: List<List<T>>? = null) {
        secondItems = options2
        first.adapter = ArrayWheelAdapter(options1.map(::text))
        first.currentItem = selected[0].coerceIn(0, maxOf(options1.size - 1, 0))
        body.addView(first, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (options2 != null) {
            fillSecond(selected[1])
            body.addView(second, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        first.setOnItemSelectedListener {
            fillSecond(0)
            changed()
        }
        second.setOnItemSelectedListener { changed() }
    }

    private fun fillSecond(index: Int) {
        val items = secondItems?.getOrNull(first.currentItem) ?: return
        second.adapter = ArrayWheelAdapter(items.map(::text))
        second.currentItem = index.coerceIn(0, maxOf(items.size - 1, 0))
    }

    private fun changed() = changeListener?.onOptionsSelectChanged(first.currentItem, if (secondItems == null) 0 else second.currentItem, 0)

    /**
     * The third index is always 0, while the library fills and reports a third linked wheel.
     */
    override fun submit(anchor: View) = listener.onOptionsSelect(first.currentItem, if (secondItems == null) 0 else second.currentItem, 0, anchor)

    private fun text(item: T) = if (item is IPickerViewData) item.getPickerViewText() else item.toString()
}

class TimePickerView(context: Context, private val listener: OnTimeSelectListener, date: Calendar?, start: Calendar?, end: Calendar?) :
    PickerDialog(context, "") {
    private val picker = DatePicker(context)

    init {
        start?.let { picker.minDate = it.timeInMillis }
        end?.let { picker.maxDate = it.timeInMillis }
        date?.let { picker.updateDate(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]) }
        body.addView(picker)
    }

    override fun submit(anchor: View) =
        listener.onTimeSelect(Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth, 0, 0, 0) }.time, anchor)
}
