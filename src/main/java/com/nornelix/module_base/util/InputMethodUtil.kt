package com.nornelix.module_base.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputMethodUtil {
    fun hideKeyboard(editText: EditText) {
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
