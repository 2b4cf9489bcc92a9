// Stand-in for Android-PickerView (com.contrarywind), which no registry serves: an item that names its own text.
package com.contrarywind.interfaces

interface IPickerViewData {
    fun getPickerViewText(): String
}
