/*
 * Covers the paid actions on the contact screen opened for another user: copying their number and
 * downloading their QR code. Each action goes through the showDownloadTipsDialog confirmation. The
 * outcome depends on the coin balance of the cached current user, so the cache is refreshed after
 * each purchase. The first test checks the VIP offer when coins are short, the copy to the
 * clipboard once coins are bought, and that a missing QR code charges nothing. The second test
 * checks a real download saved under Pictures.
 */
package com.nornelix.module_home.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_home.R
import java.io.File
import kotlinx.android.synthetic.main.activity_download_wechat.tvCopy
import kotlinx.android.synthetic.main.activity_download_wechat.tvDownloadWechat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadWechatActivityTest {
    /**
     * Waits until the dialog is resumed so its view exists, then taps its confirm button. The
     * lookup is repeated because the first one may return null before the dialog arrives.
     */
    private fun confirm(activity: DownloadWechatActivity, tag: String) {
        assertTrue(TestBackend.idleUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.isResumed == true })
        TestBackend.tap((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).view!!.findViewById<TextView>(R.id.tv_confirm))
    }

    @Test
    fun copyingAWechatNumberCostsCoinsAndWithoutThemOffersVip() {
        val me = TestBackend.audited("13800000131", "小蒋")
        val other = TestBackend.audited("13800000132", "小沈")
        // The number is set through the API directly, so it exists on the server before the screen
        // gets the user as JSON.
        TestBackend.api.updateBaseInfo(TestBackend.token(other), ParamsUtil.packageParams(mapOf("wxNumber" to "wx_shen"))).blockingFirst()
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)
        val activity = Robolectric.buildActivity(DownloadWechatActivity::class.java,
            Intent().putExtra("user", JSON.toJSONString(TestBackend.fresh(other)))).setup().get()

        TestBackend.tap(activity.tvCopy)
        confirm(activity, "showDownloadTipsDialog")
        // Without coins, the confirmation leads to the fragment tagged vip instead of a copy.
        assertTrue(TestBackend.idleUntil { activity.supportFragmentManager.findFragmentByTag("vip") != null })

        TestBackend.paid(me, "coin_60")
        // The screen reads the balance from the cached user, so the fresh server copy replaces the
        // stale one.
        CacheUtil.putObject(activity, "currentUser", TestBackend.fresh(me))
        TestBackend.tap(activity.tvCopy)
        confirm(activity, "showDownloadTipsDialog")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(TestBackend.idleUntil { clipboard.primaryClip?.getItemAt(0)?.text == "wx_shen" })
        // This is the balance after one paid copy, and the last check compares against the same
        // figure.
        assertEquals(40, TestBackend.fresh(me).goldCoin)

        // A number without a QR code has nothing to download, and nothing is paid for it.
        TestBackend.tap(activity.tvDownloadWechat)
        assertEquals("对方未上传微信二维码", TestBackend.toast())
        // The balance is still 40, so the failed download cost nothing.
        assertEquals(40, TestBackend.fresh(me).goldCoin)
    }

    @Test
    fun aDownloadedQrCodeIsSavedInPictures() {
        val me = TestBackend.audited("13800000295", "小存")
        val other = TestBackend.audited("13800000296", "小码")
        // The cert photo plus the review step give the other user a QR code to download.
        TestBackend.call(other, "wechatAuth", mapOf("certPhotos" to listOf("column_cert.png")))
        TestBackend.review(other, "wx")
        TestBackend.paid(me, "coin_60")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", TestBackend.fresh(me))
        val activity = Robolectric.buildActivity(DownloadWechatActivity::class.java,
            Intent().putExtra("user", JSON.toJSONString(TestBackend.fresh(other)))).setup().get()

        TestBackend.tap(activity.tvDownloadWechat)
        confirm(activity, "showDownloadTipsDialog")
        assertTrue(TestBackend.idleUntil { TestBackend.toast() == "保存成功" })
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "download")
        // The saved file must be non-empty and carry the wechat_ prefix inside Pictures/download.
        assertTrue(folder.listFiles()!!.any { it.name.startsWith("wechat_") && it.length() > 0 })
        // This is the same 40 left by a copy after the same purchase, so a download costs what a
        // copy does.
        assertEquals(40, TestBackend.fresh(me).goldCoin)
    }
}
