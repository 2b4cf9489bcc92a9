// Stand-in for the outside utility library com.hzy (camera), which no registry serves. A camera is a device that
// this host does not have: opening it captures nothing and returns no result.
package com.hzy.camera

import android.app.Activity

enum class CameraRate { RATE_LOW, RATE_MID, RATE_HIGH }

object AndroidCamera {
    @JvmStatic
    fun openCamera(activity: Activity, isPhoto: Boolean) {}
}

object VideoActivity {
    @JvmStatic
    fun launch(rate: CameraRate) {}
}
