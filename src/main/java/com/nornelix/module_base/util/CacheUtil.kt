/*
 * Wraps one private SharedPreferences file named cache for typed reads and writes, with objects
 * stored as fastjson strings. Writes use apply, so they take effect in memory at once and reach
 * disk later. clearAllData uses commit and blocks until the file is written.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON

/**
 * 缓存
 */

object CacheUtil {
    private var CACHE_NAME = "cache"

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    /**
     * Absent keys read as an empty string here, as false for booleans and as 0 for ints, so a
     * stored default cannot be told apart from a missing entry.
     */
    fun getString(context: Context, key: String): String {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(key, "")!!
    }

    fun putInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putInt(key,
                value).apply()
    }

    fun getInt(context: Context, key: String): Int {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getInt(key, 0)
    }

    /**
     * Any value is serialised with fastjson and stored as a string, so getObject must be given a
     * compatible class.
     */
    fun putObject(context: Context, key: String, obj: Any?) {
        val sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
        val jsonStr = JSON.toJSONString(obj)
        sp.edit().putString(key, jsonStr).apply()
    }

    /**
     * Returns null when the key is missing or holds an empty string; otherwise fastjson maps the
     * stored text onto clz.
     */
    fun <T> getObject(context: Context, key: String, clz: Class<T>): T? {
        val sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
        val jsonStr = sp.getString(key, "")
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        }
        return JSON.parseObject(jsonStr, clz)
    }


    fun clearAllData(context: Context) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().clear().commit()
    }
}
