/*
 * Writes one file into each cache directory, checks the total that DataCleanManager reports, and
 * checks that clearAllCache brings it to zero.
 */
package com.nornelix.module_base.util

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataCleanManagerTest {
    @Test
    fun theCacheSizeCountsBothCachesAndCleaningEmptiesThem() {
        val app = RuntimeEnvironment.getApplication()
        // Storage is reported as mounted before externalCacheDir is used below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(app.cacheDir, "a").writeBytes(ByteArray(1536))
        File(app.externalCacheDir, "dir").mkdirs()
        File(app.externalCacheDir, "dir/b").writeBytes(ByteArray(1536))
        // 1536 bytes in each cache make 3072 bytes, which is exactly 3 KiB and is shown as 3.00K.
        // The file in the subdirectory is counted too.
        assertEquals("3.00K", DataCleanManager.getTotalCacheSize(app))
        DataCleanManager.clearAllCache(app)
        assertEquals("0.0B", DataCleanManager.getTotalCacheSize(app))
    }
}
