// Stand-in for the OPPO game SDK (com.nearme.game.sdk), which no registry serves. Ends the app as its exit does: every
// screen of the task closes.
package com.nearme.game.sdk.common.util

import android.app.Activity

object AppUtil {
    @JvmStatic
    fun exitGameProcess(activity: Activity) = activity.finishAffinity()
}
