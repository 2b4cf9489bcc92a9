// Stand-in for TalkingData analytics (com.tendcloud.dot, com.tendcloud.tenddata), which no registry serves.
// Analytics is an outside service: the wrappers hand each event on, unchanged, to the listener they wrap, and the
// lifecycle and account calls record nothing.
package com.tendcloud.dot

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup

object DotOnclickListener {
    @JvmStatic
    fun getDotOnclickListener(listener: View.OnClickListener?): View.OnClickListener? = listener
}

object DotOnCheckedChangeListener {
    @JvmStatic
    fun getOnCheckChangeListener(listener: CompoundButton.OnCheckedChangeListener?) = listener
}

object DotGroupRadioOnCheckedChangeListener {
    @JvmStatic
    fun getOnCheckChangeListener(listener: RadioGroup.OnCheckedChangeListener?) = listener
}

object DotOnItemClickListener {
    @JvmStatic
    fun getDotOnItemClickListener(listener: AdapterView.OnItemClickListener?) = listener
}

class DotActivityLifeCycleManager private constructor() {
    fun dispatchActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    fun dispatchActivityStarted(activity: Activity) {}
    fun dispatchActivityResumed(activity: Activity) {}
    fun dispatchActivityPaused(activity: Activity) {}
    fun dispatchActivityStopped(activity: Activity) {}
    fun dispatchActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = DotActivityLifeCycleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
