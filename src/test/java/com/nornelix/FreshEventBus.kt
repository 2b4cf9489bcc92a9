/*
 * Resets process-wide static state before each Robolectric test.
 */
package com.nornelix

import androidx.core.content.FileProvider
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, a new default EventBus: Robolectric never destroys an earlier test's screens, which would
 * otherwise stay subscribed and answer this test's events with requests of their own. FileProvider's folders are
 * forgotten too, as it keeps those of the first test that asked while each test has folders of its own.
 */
class FreshEventBus : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Setting the private static defaultInstance to null makes the next EventBus.getDefault()
        // build an empty bus. Clearing sCache makes FileProvider read its path configuration
        // again.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
