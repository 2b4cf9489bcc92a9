// Stand-in for Android-PickerView (com.contrarywind), which no registry serves: a wheel's selection callback.
package com.contrarywind.listener

fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
