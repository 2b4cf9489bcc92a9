/*
 * Starts the BackendServer once and offers helpers that tests combine into user journeys. Some
 * helpers talk to the server over HTTP and block until it replies. Others fill the app's cache and
 * drive Robolectric activities. Because the app's replies arrive asynchronously, idleUntil keeps
 * driving the main looper until a condition holds. The screen helpers call signIn and
 * routeFromThisApp before they build MainActivity.
 */
package com.nornelix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.netease.nimlib.sdk.NIMClient
import com.nornelix.backend.BackendServer
import com.nornelix.module_base.R
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import com.project.module_media_select.MediaConst
import com.project.module_media_select.selector.Video
import com.nornelix.module_home.fragment.HomeFragment
import com.nornelix.module_mine.fragment.MineFragment
import com.nornelix.zhencheng.vip.activity.MainActivity
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The backend stand-in on a free loopback port, with the app pointed at it; and helpers that drive the app's
 * main looper while the app's requests come back.
 */
object TestBackend {
    /**
     * Port 0 lets the system choose a free port. The property holding the server URL is set the
     * first time this object is touched, so that must happen before the app reads the property.
     */
    val server: BackendServer = BackendServer(0).also { System.setProperty("zhencheng.backend", it.url()) }

    /**
     * A new ApiService is built on every read, and callers block on its observables with
     * blockingFirst.
     */
    val api: ApiService get() = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)

    /** Runs the main looper until done() holds, for five seconds (or those given) at most. */
    fun idleUntil(seconds: Int = 5, done: () -> Boolean): Boolean {
        // Each second runs fifty rounds of a looper idle, a check and a 20 ms sleep, so the
        // default of 5 gives 250 rounds. It returns false on timeout, so the caller's assertion
        // fails.
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The auth header of a user, as UserUtil.getAuthToken builds it. */
    fun token(user: User) = "${user.tokenHead} ${user.token}"

    /**
     * Points ARouter at this test's application: it starts the screens that a route opens with no context of its own
     * from the application it was first initialised with, which under Robolectric is the first test's.
     */
    fun routeFromThisApp() {
        // _ARouter keeps the context in a private static field, which is reached by reflection.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    /** The payment provider's word that a product was paid for a user, as only it (or a test) sends. */
    fun paid(user: User, productSn: String) {
        // The product and user go in as a JSON string inside the body's attach field. The response
        // is closed without being checked.
        val attach = JSON.toJSONString(mapOf("productSn" to productSn, "userId" to user.userId))
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.url() + "/notify/oppopay")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), JSON.toJSONString(mapOf("attach" to attach))))
            .build()).execute().close()
    }

    /** The staff's review of what a user submitted (identity, wx, occu, video, ...), as only they (or a test) send it. */
    fun review(user: User, item: String, pass: Boolean = true, reason: String? = null) {
        // The response is closed without being checked, so a call the server rejects does not fail
        // here. Its effect shows only through fresh or the screens.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.url() + "/review").post(okhttp3.RequestBody.create(
            okhttp3.MediaType.get("application/json"), JSON.toJSONString(mapOf("userId" to user.userId, "item" to item, "pass" to pass, "reason" to reason))))
            .build()).execute().close()
    }

    /** A user as the backend has them now. */
    fun fresh(user: User): User = JSON.parseObject(
        JSON.parseObject(api.getUserInfo(token(user), ParamsUtil.packageParams(mapOf())).blockingFirst().string()).getString("data"), User::class.java)

    /** Taps a view after FastClickUtil's half second, so that a tap close to an earlier one is not dropped. */
    fun tap(view: View) {
        // 600 ms clears the 500 ms window, so every tap costs that delay.
        Thread.sleep(600)
        view.performClick()
    }

    /** Calls one of the backend's APIs as a user, as the app's ApiService does, and returns the reply's data. */
    fun call(user: User, api: String, params: Map<String, Any?>): String? = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
        .url("${server.url()}/api/$api").header("Authorization", token(user)).post(ParamsUtil.packageParams(params)).build())
        .execute().use { JSON.parseObject(it.body()!!.string()).getString("data") }

    /** Lays a list out tall enough to bind every row, and returns the texts of the views with that id in its rows. */
    fun texts(list: RecyclerView, id: Int): List<String> {
        // An exact measure of 1080 by 20000 px makes the list lay out and bind every row at once.
        // Rows without a view of that id are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** Calls the IM stand-in's part of the backend directly, as another device's IM client would. */
    fun im(path: String, params: Map<String, Any?>): com.alibaba.fastjson.JSONObject = JSON.parseObject(okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url("${server.url()}/im/$path")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), JSON.toJSONString(params))).build()).execute().body()!!.string())

    /** Turns a wheel to an index, as a finger would, so that its listener hears of it. */
    fun turn(wheel: NumberPicker, to: Int) {
        // Setting value in code does not notify the listener, so the listener is called directly
        // with the old and new index.
        val from = wheel.value
        wheel.value = to
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, from, to)
    }

    /** The wheels under a root, such as a picker's, in their order. */
    fun wheels(root: View): List<NumberPicker> = if (root is NumberPicker) listOf(root)
        else (root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { wheels(group.getChildAt(it)) } } ?: listOf()

    /** The view under a root that shows the text, such as a picker's 确定. */
    fun viewWithText(root: View, text: String): View? = if (root is TextView && root.text == text) root
        else (root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { viewWithText(group.getChildAt(it), text) } }

    /** The text of the latest of the app's toasts (centerShow and centerShowWithGreyBg). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    /** The screen that the app started last, as the host opens it; it must be of the class given. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // Takes the next started intent off the shadow's queue, and fails the test if that intent
        // is for another class.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // setup runs the screen through create, start and resume with that intent.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** A finger's drag on a view from one height to another, after the view's last refresh has settled. */
    fun drag(view: View, fromY: Float, toY: Float) {
        // Idling for one second first lets pending refresh work finish before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Sends down, a midpoint move, the end move and then up, all at x 100. For example, a drag
        // from 200 to 800 passes through 500.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to (fromY + toY) / 2,
                MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
    }

    /**
     * A user signed in on this device, as the login screens and the main screen leave the cache; the IM client of
     * whoever used the device before is logged out, as signing out does.
     */
    fun signIn(user: User) {
        // Logging out first means the IM client holds no session from an earlier user in the same
        // test.
        NIMClient.logout()
        val app = RuntimeEnvironment.getApplication()
        // currentUser is the cache entry the app reads. The Qiniu token is fetched as this user,
        // and the !! throws if the server returns no data.
        CacheUtil.putObject(app, "currentUser", user)
        CacheUtil.putString(app, "qiniuToken", call(user, "getQiNiuToken", mapOf())!!)
    }

    /** The main screen of a reader whose search condition lists only users of the height given, and the home row of the one named. */
    fun homeRow(reader: User, height: Int, nickname: String): Pair<MainActivity, View> {
        signIn(reader)
        // Equal upper and lower height bounds narrow the home list to users of exactly that
        // height.
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "searchCondition", SearchCondition().apply { heightLess = height; heightGreater = height })
        routeFromThisApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits up to five seconds for the row to be bound, then returns the first row that shows
        // that nickname.
        assertTrue(idleUntil { nickname in texts(list, R.id.tvNickname) })
        return main to (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvNickname)?.text == nickname }
    }

    /** The main screen opened on its "mine" tab, and the tab's view. */
    fun mineTab(intent: Intent? = null): Pair<MainActivity, View> {
        routeFromThisApp()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Selecting the tab id makes the main screen add MineFragment, whose view is returned.
        main.bottom_navigation.selectedItemId = com.nornelix.zhencheng.vip.R.id.mine_id
        return main to main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first().requireView()
    }

    /** Answers the picture picker that the screen opened last with a photo. */
    fun pickPhoto(screen: Activity) {
        // The picker's request is taken off the queue so that its intent can be answered.
        val picker = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.filesDir, "photo_${System.nanoTime()}.jpg")
        // A 48 by 48 JPEG at quality 90, named by nanoTime so that repeated picks do not clash.
        photo.outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // This result code and the EXTRA_RESULT list are what P2pSessionActivity.onActivityResult
        // checks and reads.
        shadowOf(screen).receiveResult(picker.intent, Const.CODE_RESULT_MEDIA,
            Intent().putExtra(MediaSelector.EXTRA_RESULT, arrayListOf(MediaSelectorFile.selectThisFile(photo))))
    }

    /** Chooses a video (with frames for its cover) in the video screen's chooser, and submits it. */
    fun submitVideo(screen: Activity) {
        tap(screen.findViewById(R.id.iv_video_upload))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_open_album).performClick()
        val video = File(screen.filesDir, "me.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Frames are registered for the times -1 through 1, so cover extraction at any of those
        // times finds a bitmap.
        for (time in -1L..1L) ShadowMediaMetadataRetriever.addFrame(video.absolutePath, time, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))
        val chooser = shadowOf(screen).nextStartedActivityForResult
        // The chooser is answered with a Video that carries only the path.
        shadowOf(screen).receiveResult(chooser.intent, 1001, Intent().putExtra(MediaConst.VIDEO_EXTRA_NAME, Video().apply { path = video.absolutePath }))
        // Submitting comes after the result, so the screen already has the video.
        tap(screen.findViewById(R.id.btn_submit_auth))
    }

    /** Registers a user with an SMS code, as the register screen does, and returns the server's user. */
    fun register(phone: String): User {
        // The code request must come first, so the server has a code to hand back through smsCode.
        api.getAuthCode(ParamsUtil.packageParams(mapOf("codeType" to 1, "phoneNumber" to phone))).blockingFirst()
        val reply = api.register(ParamsUtil.packageParams(mapOf("authCode" to server.smsCode(phone), "phoneNumber" to phone)))
            .blockingFirst().string()
        // The data field of the register reply is parsed as the user.
        return JSON.parseObject(JSON.parseObject(reply).getString("data"), User::class.java)
    }
}

/** A user who has passed every audit the app gates on: avatar, identity (reviewed) and a written introduction. */
fun TestBackend.audited(phone: String, nickname: String): User {
    // Registers the user, fills in base info, submits identity and has it reviewed. It then reads
    // the user again, so the returned copy reflects the passed audits.
    val user = register(phone)
    val body = { params: Map<String, Any?> -> ParamsUtil.packageParams(params) }
    api.updateBaseInfo(token(user), body(mapOf("nickname" to nickname, "gender" to 1, "birthday" to "1990-01-01",
        "avatarUrl" to "avatar_$phone.jpg", "introduce" to "你好，我是$nickname"))).blockingFirst()
    api.identityAuth(token(user), body(mapOf("idcardFront" to "front.jpg", "authFace" to "face.jpg"))).blockingFirst()
    // The review comes after the identity submission that it passes.
    review(user, "identity")
    val reply = api.getUserInfo(token(user), body(mapOf())).blockingFirst().string()
    return JSON.parseObject(JSON.parseObject(reply).getString("data"), User::class.java)
}
