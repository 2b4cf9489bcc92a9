/*
 * Builds emoji data from two resource arrays paired by index, a string array of keys and a typed
 * array of drawable ids, and renders text in which each token from
 * MiddleBracketsUtil.extractMessageInclude that matches a key is drawn as that drawable through an
 * ImageSpan.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.EmojiBean

object EmojiUtil {
    fun getEmojiData(context: Context): List<EmojiBean> {
        val emojiKey = context.resources.getStringArray(R.array.emojiKey)
        val emojiValue = context.resources.obtainTypedArray(R.array.emojiValue)
        val emojiList = mutableListOf<EmojiBean>()
        // The loop runs to the typed array's length, so the key array needs at least as many
        // entries or emojiKey[i] throws.
        for (i in 0 until emojiValue.length()) {
            val key = emojiKey[i]
            val value = emojiValue.getResourceId(i, 0)
            emojiList.add(EmojiBean(key, value))
        }
        emojiValue.recycle()
        return emojiList
    }

    fun getEmojiKey(context: Context): List<String> {
        return context.resources.getStringArray(R.array.emojiKey).toMutableList()
    }

    fun getEmojiValue(context: Context): List<Int> {
        val emojiValue = context.resources.obtainTypedArray(R.array.emojiValue)
        val emojiKey = mutableListOf<Int>()
        for (i in 0 until emojiValue.length()) {
            val key = emojiValue.getResourceId(i, 0)
            emojiKey.add(key)
        }
        emojiValue.recycle()
        return emojiKey
    }

    fun showImageText(context: Context, content: String, view: View) {
        val sp = SpannableStringBuilder(content)
        val listInclude = MiddleBracketsUtil.extractMessageInclude(content)
        if (listInclude.isNotEmpty()) {
                val emojiKey = getEmojiKey(context)
                val emojiValue = getEmojiValue(context)
            var lastPosition = 0
            for (s in listInclude) {
                // Keys and ids are paired by position, so a key at index 3 uses the fourth
                // drawable id.
                val index = emojiKey.indexOf(s)
                if (index != -1) {
                    val imageSpan = ImageSpan(context, emojiValue[index], ImageSpan.ALIGN_BOTTOM)
                    // Searching from lastPosition maps repeated tokens to successive occurrences:
                    // with "[a][a]", the second span starts at 3, not 0.
                    lastPosition = sp.indexOf(s, lastPosition)
                    sp.setSpan(imageSpan, lastPosition, lastPosition + s.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    lastPosition += s.length
                }
            }
        }
        // Any view that is neither a TextView nor an EditText is left unchanged.
        when (view) {
            is TextView -> view.text = sp
            is EditText -> view.setText(sp)
        }
    }

}
