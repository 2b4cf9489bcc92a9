package com.nornelix.module_base.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nornelix.module_base.IPermissionState

/**
 * 运行时权限：已授予时直接成功，否则向用户申请；拒绝时 onError(0)
 */
object PermissionsUtil {
    fun getCameraPermissions(activity: FragmentActivity, state: IPermissionState) =
        request(activity, arrayOf(Manifest.permission.CAMERA), state)

    /**
     * Android 10 起写应用自己的目录无需权限
     */
    fun getWritePermission(activity: FragmentActivity, state: IPermissionState) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) state.onSuccess()
        else request(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), state)

    private fun request(activity: FragmentActivity, permissions: Array<String>, state: IPermissionState) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return state.onSuccess()
        }
        val fragment = PermissionFragment()
        fragment.state = state
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(permissions, 1)
    }

    class PermissionFragment : Fragment() {
        var state: IPermissionState? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) state?.onSuccess()
            else state?.onError(0)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
