package com.nornelix.zhencheng.vip.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.nornelix.TestBackend
import com.nornelix.module_base.util.CacheUtil
import kotlinx.android.synthetic.main.activity_identity_auth.ivIdcardFront
import kotlinx.android.synthetic.main.activity_identity_auth.tvFrontStatus
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IdentityAuthActivityTest {
    companion object {
        /** The app's upload manager is pointed at the backend when the app starts. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }

    @Test
    fun theChosenIdCardPhotoIsUploadedToTheBackend() {
        val user = TestBackend.register("13800000091")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", user)
        val activity = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { CacheUtil.getString(activity, "qiniuToken").isNotEmpty() })

        TestBackend.tap(activity.ivIdcardFront)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(activity.filesDir, "card.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(picker.intent, Const.CODE_RESULT_MEDIA,
            Intent().putExtra(MediaSelector.EXTRA_RESULT, arrayListOf(MediaSelectorFile.selectThisFile(photo))))

        // The mark shows only when the backend accepted the upload under its token.
        assertTrue(TestBackend.idleUntil { activity.tvFrontStatus.visibility == View.VISIBLE })
    }
}
