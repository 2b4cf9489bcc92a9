/*
 * Tests the mine tab inside the main activity that TestBackend.mineTab opens. It covers the
 * profile summary, the rows that start other screens, the visitor's register prompt, a face photo
 * taken with the camera and submitted, gifts shown after a pull, and a photo added to the album.
 * Screens opened from the tab are started by the host activity, so starts are read from its
 * shadow. Dialog fragments are committed asynchronously, so the main looper is idled before they
 * are looked up by tag or type.
 */
package com.nornelix.module_mine.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_mine.R
import com.nornelix.module_mine.activity.AlbumListActivity
import com.nornelix.module_mine.activity.AuthApplyActivity
import com.nornelix.module_mine.activity.EditInfomationActivity
import com.nornelix.module_mine.activity.MyGiftActivity
import com.nornelix.module_mine.activity.SettingActivity
import com.nornelix.module_mine.activity.TransactionRecordActivity
import com.nornelix.module_mine.activity.VideoAuthActivity
import com.nornelix.module_mine.activity.WechatAuthActivity
import com.nornelix.zhencheng.vip.activity.IdentityAuthActivity
import com.nornelix.zhencheng.vip.activity.LoginOrStrollAroundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @After
    fun logOutOfIm() = NIMClient.logout()

    @Test
    fun theMineTabShowsTheUserAndItsRowsOpenTheirScreens() {
        val user = TestBackend.audited("13800000221", "小我")
        TestBackend.signIn(user)
        val (main, mine) = TestBackend.mineTab()
        assertEquals("小我", mine.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("会员号 ${user.memID}", mine.findViewById<TextView>(R.id.tv_member_id).text.toString())
        // The audited user is shown as verified.
        assertEquals("已认证", mine.findViewById<TextView>(R.id.tv_identity_status).text.toString())
        assertEquals("编辑微信", mine.findViewById<TextView>(R.id.tv_wechat_status).text.toString())
        mapOf(R.id.ll_edit_info to EditInfomationActivity::class.java, R.id.ll_setting to SettingActivity::class.java,
            R.id.ll_auth_apply to AuthApplyActivity::class.java, R.id.ll_transaction_record to TransactionRecordActivity::class.java,
            R.id.ll_wechat_auth to WechatAuthActivity::class.java, R.id.ll_video_auth to VideoAuthActivity::class.java,
            R.id.ll_identity_auth to IdentityAuthActivity::class.java).forEach { (row, screen) ->
            TestBackend.tap(mine.findViewById(row))
            // Each row must start its mapped screen. Reading nextStartedActivity removes that
            // intent, so each row is checked against its own start.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aVideoSubmittedFromTheTabShowsThereAsPending() {
        val user = TestBackend.audited("13800000314", "小待")
        TestBackend.signIn(user)
        val (main, mine) = TestBackend.mineTab()
        // Before any submission, the row invites authentication.
        assertEquals("去认证", mine.findViewById<TextView>(R.id.tv_video_status).text.toString())
        TestBackend.tap(mine.findViewById(R.id.ll_video_auth))
        TestBackend.submitVideo(TestBackend.next(main, VideoAuthActivity::class.java))
        // The tab updates its video status to 审核中 without being reopened.
        assertTrue(TestBackend.idleUntil { mine.findViewById<TextView>(R.id.tv_video_status).text == "审核中" })
    }

    @Test
    fun aVisitorWhoTapsARowIsAskedToRegister() {
        // There is no sign-in here, and loadUserInfo 2 opens the tab as a visitor.
        val (main, mine) = TestBackend.mineTab(Intent().putExtra("loadUserInfo", 2))
        TestBackend.tap(mine.findViewById(R.id.ll_setting))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("goToRegister") as DialogFragment
        TestBackend.tap(dialog.requireView().findViewById(com.nornelix.module_base.R.id.tv_confirm))
        assertEquals(LoginOrStrollAroundActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Confirming sends the visitor to login and finishes the main screen.
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFacePhotoFromTheCameraIsUploadedAndSubmitted() {
        // The user is registered but not audited, so face authentication is still open.
        val user = TestBackend.register("13800000222")
        TestBackend.signIn(user)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Granting the camera permission and registering a capture activity lets the fragment's
        // camera intent start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "CameraActivity" } })
        val (main, mine) = TestBackend.mineTab()
        TestBackend.tap(mine.findViewById(R.id.ll_face_auth))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<HeadAuditDialog>().first()
        // Dialog type 1 is the one the face row opens.
        assertEquals(1, dialog.dialogType)
        dialog.requireView().findViewById<View>(com.nornelix.module_base.R.id.tv_camera).performClick()
        val camera = shadowOf(main).nextStartedActivityForResult
        // The capture is started with request code 1998, and the result is later delivered for
        // that same intent.
        assertEquals(1998, camera.requestCode)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // A real JPEG is written into the fragment's camera file before the result arrives,
        // because the result carries no data and the photo is read from that file.
        fragment.mCameraFile!!.outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)

        // The server marks the face photo with status 5, and the tab then shows it as 审核中.
        assertTrue(TestBackend.idleUntil { TestBackend.fresh(user).faceStatus == 5 })
        assertTrue(TestBackend.idleUntil { mine.findViewById<TextView>(R.id.tv_face_status).text == "审核中" })
    }

    @Test
    fun pullingDownShowsNewGiftsAndAGiftOpensMyGifts() {
        val me = TestBackend.audited("13800000223", "小礼")
        val giver = TestBackend.audited("13800000224", "小送")
        TestBackend.signIn(me)
        val (main, mine) = TestBackend.mineTab()
        // The giver buys coins after the tab has loaded, so the gift is only visible after a
        // refresh.
        TestBackend.paid(giver, "coin_60")
        TestBackend.call(giver, "giveGift", mapOf("giftId" to "1", "userId" to me.userId, "giftNum" to 2))

        val refresh = mine.findViewById<View>(R.id.refreshLayout)
        // A downward drag pulls to refresh.
        TestBackend.drag(refresh, 50f, 450f)
        val gifts = mine.findViewById<RecyclerView>(R.id.rv_gift)
        assertTrue(TestBackend.idleUntil { gifts.adapter!!.itemCount == 1 })
        // Two roses from one gift call show as a single item with count 2.
        assertEquals(listOf("玫瑰x2"), TestBackend.texts(gifts, com.nornelix.module_base.R.id.tvGiftCount))
        TestBackend.tap(gifts.getChildAt(0))
        val myGifts = TestBackend.next(main, MyGiftActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { myGifts.adapter!!.itemCount == 1 })
    }

    @Test
    fun anAddedPhotoJoinsTheAlbumWhichOpensTheAlbumList() {
        val user = TestBackend.audited("13800000225", "小册")
        TestBackend.signIn(user)
        val (main, mine) = TestBackend.mineTab()
        val album = mine.findViewById<GridView>(R.id.gv_album)
        Thread.sleep(600)
        // With an empty album, item 0 starts the photo pick.
        album.performItemClick(null, 0, 0)
        TestBackend.pickPhoto(main)
        assertTrue(TestBackend.idleUntil { TestBackend.fresh(user).albums!!.size == 1 })
        // One saved photo leaves the grid with two items.
        assertTrue(TestBackend.idleUntil { album.adapter.count == 2 })
        Thread.sleep(600)
        // Item 1 now opens the album list.
        album.performItemClick(null, 1, 1)
        assertEquals(AlbumListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
