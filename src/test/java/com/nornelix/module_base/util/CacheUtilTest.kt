package com.nornelix.module_base.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storedValuesComeBackFromTheAppsPreferencesUntilCleared() {
        CacheUtil.putString(context, "token", "abc")
        CacheUtil.putInt(context, "sex", 2)
        assertEquals("abc", context.getSharedPreferences("cache", Context.MODE_PRIVATE).getString("token", null))
        assertEquals(2, CacheUtil.getInt(context, "sex"))
        CacheUtil.clearAllData(context)
        assertEquals("", CacheUtil.getString(context, "token"))
    }
}
