package com.nornelix.module_base.shielding

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.ScreenActivity
import com.nornelix.TestBackend
import com.nornelix.module_base.R
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShieldingUserTest {
    @Test
    fun blockingAUserThroughThePopupHidesThemFromTheList() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val me = TestBackend.register("13800000011")
        val other = TestBackend.register("13800000012")
        CacheUtil.putObject(activity, "currentUser", me)
        var blocked = false
        val anchor = View(activity)
        activity.setContentView(anchor)
        ShieldingUser(activity, other.userId!!, object : ShieldingUser.IShieldingUserSuccessListener {
            override fun shieldUserSuccess() {
                blocked = true
            }
        }).showPullBlackDialog(anchor)

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        TestBackend.tap(popup.contentView.findViewById<TextView>(R.id.tvPullBlack))
        shadowOf(activity.mainLooper).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("pullBlack") as DialogFragment
        TestBackend.tap(confirm.view!!.findViewById<TextView>(R.id.tv_confirm))

        assertTrue(TestBackend.idleUntil { blocked })
        val list = TestBackend.api.recommend("${me.tokenHead} ${me.token}", ParamsUtil.packageParams(mapOf()))
            .blockingFirst().string()
        assertFalse(JSON.parseObject(list).getJSONArray("data").any { (it as Map<*, *>)["userId"] == other.userId })
    }
}
