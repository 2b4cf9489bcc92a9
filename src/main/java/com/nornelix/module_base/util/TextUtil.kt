/*
 * Colors the first occurrence of a keyword inside a text by wrapping it in a ForegroundColorSpan
 * on a SpannableStringBuilder.
 */
package com.nornelix.module_base.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object TextUtil {
    fun setSpecialText(color: Int, text: String, keyword: String): SpannableStringBuilder? {
        val builder = SpannableStringBuilder(text)
        // Only the first match is colored; an empty keyword matches at index 0 and yields a
        // zero-length span.
        val startPosition = text.indexOf(keyword)
        if (startPosition != -1) {
            builder.setSpan(
                ForegroundColorSpan(color), startPosition, startPosition + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }
}
