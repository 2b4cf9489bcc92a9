// Stand-in for FlowCamera (com.hbzhou.open.flowcamera), which no registry serves. A camera is a device that this
// host does not have: the view shows that no camera is there, captures nothing, and its back control hands on to the
// left-click listener.
package com.hbzhou.open.flowcamera

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.hbzhou.open.flowcamera.listener.ClickListener
import com.hbzhou.open.flowcamera.listener.FlowCameraListener

class CustomCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val back = TextView(context).apply {
        text = "返回"
        setPadding(32, 32, 32, 32)
    }

    init {
        addView(TextView(context).apply { text = "没有可用的相机" }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    fun setBindToLifecycle(owner: LifecycleOwner) {}
    fun setCaptureMode(mode: Int) {}
    fun setRecordVideoMaxTime(seconds: Int) {}
    /**
     * The listener is dropped, so recordSuccess, captureSuccess and onError never arrive; the
     * library reports captures through it.
     */
    fun setFlowCameraListener(listener: FlowCameraListener) {}
    fun setLeftClickListener(listener: ClickListener) = back.setOnClickListener { listener.onClick() }
}

object CaptureImageButton {
    const val BUTTON_STATE_BOTH = 0x103
}
