/*
 * Hosts the five-tab main screen: a bottom navigation bar bound to a view pager holding the home,
 * dynamic, special column, news and mine fragments, with unread badges on the news and dynamic
 * tabs. On creation it registers with EventBus, injects the route extras, and starts listening for
 * network changes and IM custom notifications. When loadUserInfo is 1 it fetches the user, the
 * upload token, the config and the account data, then checks for an app update. IM notifications
 * and other screens reach it as MessageEvents handled on the main thread, which update badges,
 * reload the user or open the batch letter dialog. onDestroy undoes the registrations made in
 * initView.
 */
package com.nornelix.zhencheng.vip.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.Gson
import com.hzy.request.Request
import com.hzy.selector.resolver.Const
import com.hzy.utils.toast
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nearme.game.sdk.GameCenterSDK
import com.nearme.game.sdk.callback.GameExitCallback
import com.nearme.game.sdk.common.util.AppUtil
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.norvafen.module_chat.fragment.NewsFragment
import com.nornelix.module_base.IPermissionState
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.UpdateInfo
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.ConfirmDialog
import com.nornelix.module_base.dialog.DownloadDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.dialog.QuicklySendMessageDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.navigation.BottomNavigationBar
import com.nornelix.module_base.navigation.badge.Badge
import com.nornelix.module_base.navigation.badge.BadgeView
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.ActivityUtil
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.DownloadWorkerTask
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.NetUtil
import com.nornelix.module_base.util.NotificationUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.PermissionsUtil
import com.nornelix.module_base.util.PullDataToLocalUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_home.fragment.HomeFragment
import com.nornelix.module_home.fragment.SpecialColumnFragment
import com.nornelix.module_mine.activity.SetLettersSampleActivity
import com.nornelix.module_mine.fragment.MineFragment
import com.nornelix.module_search.fragment.DynamicFragment
import com.nornelix.zhencheng.vip.R
import com.nornelix.zhencheng.vip.been.SendLettersBeen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.project.module_media_select.MediaConst

@Route(path = "/app/main")
class MainActivity : BaseActivity() {

    /**
     * Tab index last reported by a GET_CURRENT_FRAGMENT event. onActivityResult uses it to forward
     * results to the mine tab (4) or the dynamic tab (1).
     */
    var mCurrentFragmentPosition: Int = 0
    @JvmField
    var fromCommitAuthApplicationPage: String? = null
    /**
     * The tab selected at start, injected from the intent. It keeps 0 (home) when the extra is
     * absent and is handed to the navigation builder.
     */
    @JvmField
    var checkedMenuPosition = 0
    /**
     * Kept as a field so a successful batch send can dismiss it and onDestroy can close it if it
     * is still showing.
     */
    var quicklySendMessageDialog: QuicklySendMessageDialog? = null
    /**
     * A reused activity reads the new position, defaulting to 0. Only 4 switches to the mine tab;
     * any other value updates the field but leaves the current tab.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkedMenuPosition = intent?.getIntExtra("checkedMenuPosition", 0)!!
        if (checkedMenuPosition == 4) {
            bottom_navigation.selectedItemId = R.id.mine_id
        }
    }

    /**
     * Both badges are assigned in initView. The message badge sits on the news tab and the dynamic
     * badge on the dynamic tab.
     */
    private lateinit var messageBadge: Badge
    private lateinit var dynamicBadge: Badge

    /**
     * Defaults to 1, and the injector keeps that value when no extra is sent. Only 1 triggers the
     * startup data loads in initView.
     */
    @JvmField
    var loadUserInfo = 1


    /**
     * Parses each IM custom notification as JSON and dispatches on its "type" field, ignoring
     * unknown types. For example {"type":"updateDynamicMsg","text":"{\"num\":3}"} forwards the raw
     * text, and onMessageEvent then sets the dynamic badge to 3.
     */
    private val messageObserver: Observer<CustomNotification> = object : Observer<CustomNotification> {
        override fun onEvent(notification: CustomNotification) {
            val jsonObject = JSON.parseObject(notification.content)
            when (jsonObject.getString("type")) {
                "updateActiveMsg" ->
                    EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_MESSAGE_NUM, jsonObject.getString("text")))
                "updateDynamicMsg" ->
                    EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_HOME_DYNAMIC_NUM, jsonObject.getString("text")))
                "updateCertApply" -> {
                    // Here the "text" field itself holds a JSON string, so it is parsed a second
                    // time to reach "msg".
                    val jsonObject2 = JSON.parseObject(jsonObject.getString("text"))
                    DialogUtil.showCompletedMaterial(this@MainActivity, jsonObject2.getString("msg"))
                }
                "updateUserInfo" -> EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
            }
        }
    }
    private val client = MainActivityClient()
    /**
     * These two fragments are held as fields, unlike the other tabs, so onActivityResult can
     * forward results to them.
     */
    lateinit var mineFragment: MineFragment
    lateinit var dynamicFragment: DynamicFragment

    override fun initLayout(): Int {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Must run before the reads of fromCommitAuthApplicationPage, checkedMenuPosition and
        // loadUserInfo below; otherwise they would see only their defaults.
        ARouter.getInstance().inject(this)

        // The receiver is unregistered in onDestroy. The listener re-posts every status change as
        // a NETWORK_CHANGED event.
        NetUtil.registerNetConnChangedReceiver(this)

        NetUtil.addNetConnChangedListener(object : NetUtil.Companion.NetConnChangedListener {
            override fun onNetConnChanged(connectStatus: NetUtil.Companion.ConnectStatus) {
                EventBus.getDefault().post(MessageEvent(MessageEvent.NETWORK_CHANGED, connectStatus))
            }
        })
        // true subscribes and onDestroy passes false with the same object, which is why the
        // observer is a val.
        IMUtil.observeCustomNotification(messageObserver, true)
        // Arriving from the auth application submission page, it asks any open login or register
        // pages to close.
        if (!TextUtils.isEmpty(fromCommitAuthApplicationPage) && fromCommitAuthApplicationPage == "/app/commitAuthApplication") {
            EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
        }
        mineFragment = MineFragment()
        dynamicFragment = DynamicFragment()
        // Menu items and fragments are added in the same order, so index i pairs tab i with
        // fragment i: 0 home, 1 dynamic, 2 special column, 3 news, 4 mine. onNewIntent,
        // onActivityResult and GET_CURRENT_FRAGMENT all rely on these indexes. With five pages, an
        // off-screen limit of 4 keeps every other page alive.
        BottomNavigationBar.Companion.Builder().with(this).bottomNavigationView(bottom_navigation)
                .viewpager(viewpager)
                .addMenuItem(R.id.home_id, getString(R.string.home), R.drawable.ic_home_checked, R.drawable.ic_home_unchecked)
                .addMenuItem(R.id.dynamic_id, getString(R.string.dynamic), R.drawable.ic_dynamic_checked, R.drawable.ic_dynamic_unchecked)
                .addMenuItem(R.id.special_column_id, getString(R.string.special_column), R.drawable.ic_speical_column_checked, R.drawable.ic_speical_column_unchecked)
                .addMenuItem(R.id.news_id, getString(R.string.news), R.drawable.ic_news_checked, R.drawable.ic_news_unchecked)
                .addMenuItem(R.id.mine_id, getString(R.string.mine), R.drawable.ic_mine_checked, R.drawable.ic_mine_unchecked)
                .notCanScroll(true).setMenuItemTextColor(ContextCompat.getColor(this, R.color.black),
                        ContextCompat.getColor(this, R.color.color_767676))
                .addFragment(HomeFragment())
                .addFragment(dynamicFragment)
                .addFragment(SpecialColumnFragment())
                .addFragment(NewsFragment())
                .addFragment(mineFragment)
                .offScreenPageLimit(4)
                .checkedMenuPosition(checkedMenuPosition)
                .build()

        //初始化徽章
        val item = (bottom_navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(3) as BottomNavigationItemView
        // Child 0 of the navigation view is its menu view, whose children are the item views in
        // menu order. So index 3 is the news tab and index 1 is the dynamic tab.
        val dynamic_item = (bottom_navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(1) as BottomNavigationItemView

        // The news badge starts at the IM total unread count and later follows
        // UPDATE_UNREAD_COUNT. The dynamic badge starts at 0 and follows UPDATE_HOME_DYNAMIC_NUM.
        messageBadge = BadgeView(this).bindTargetView(item)
                .setBadgeCount(IMUtil.getTotalUnreadCount())
                .setGravityOffset(15F, 0F, true)

        dynamicBadge = BadgeView(this).bindTargetView(dynamic_item)
                .setBadgeCount(0)
                .setGravityOffset(15F, 0F, true)

        // Each network load below skips itself when there is no auth token. getUserInfo also opens
        // the login-or-stroll screen when no user is cached.
        if (loadUserInfo == 1) {
            getUserInfo()
            getQiNiuToken()
            allConfig()
            PullDataToLocalUtil.getMessageNotificationConfig(this)
            PullDataToLocalUtil.getAccountInfo(this)
            showNotificationDialog()
        }
        // This post and the version check run on every start, whatever loadUserInfo holds.
        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
        checkAppVersion()
    }

    /**
     * Sends the token, or an empty string when it is null, along with the public params. On code
     * 200 with non-empty data it parses UpdateInfo. Any other code toasts the server message. An
     * HttpException shows its error body, and any other error shows a fixed no-network message.
     * The other loaders use the same response handling.
     */
    private fun checkAppVersion() {
        val authToken = UserUtil.getAuthToken(this@MainActivity)

        Request.Builder().baseUrl("https://api.app.example/")
                .create(ApiService::class.java)
                .checkVersion(authToken ?: "",
                        ParamsUtil.packageParams(ParamsUtil.getPublicParams(this@MainActivity)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ResponseBody) {
                        // string() reads the whole body, which can be consumed only once.
                        val jsonObject = JSON.parseObject(t.string())
                        if (jsonObject.getIntValue("code") == 200) {
                            val data = jsonObject.getString("data")
                            if (!TextUtils.isEmpty(data)) {
                                val updateInfo = JSON.parseObject(data, UpdateInfo::class.java)
                                if (updateInfo != null) {
                                    // A null status or any value other than 1, such as 0, shows no
                                    // prompt.
                                    if (updateInfo.status != null && updateInfo.status == 1) {
                                        showNewVersionDialog(updateInfo)
                                    }
                                }
                            }
                        } else {
                            val message = jsonObject.getString("message")
                            toast(message, this@MainActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            centerShowWithGreyBg(this@MainActivity, e.response().errorBody()?.string()!!)
                        } else centerShowWithGreyBg(this@MainActivity, "似乎没网了，请检查您的网络设置")
                    }

                    override fun onComplete() {}
                })

    }

    /**
     * updateType 1 gives a non-cancelable dialog with only an update button; any other value gives
     * a prompt with a cancel button. Both ask for write permission before downloading. In the
     * prompt, a permission error with code 0 finishes the activity; other codes and all errors in
     * the first dialog are ignored.
     */
    private fun showNewVersionDialog(updateInfo: UpdateInfo) {
        if (updateInfo.updateType != null && updateInfo.updateType == 1) {
            val dialog = ConfirmDialog()
            dialog.setCancelable(false)
            dialog.setTitle("版本更新")
            dialog.setConfirm("更新")
            dialog.setMessage(updateInfo.updateContent ?: "")
            dialog.setConfirmClickListener(View.OnClickListener {
                PermissionsUtil.getWritePermission(this@MainActivity, object : IPermissionState {
                    override fun onSuccess() {
                        // A missing download URL is passed on as an empty string.
                        downloadApk(this@MainActivity, updateInfo.downloadUrl ?: "", "下载中...")
                    }

                    override fun onError(code: Int) {}

                })
            })
            dialog.show(supportFragmentManager, "versionDialog")
        } else {
            val dialog = PromptDialog()
            dialog.setTitle("版本更新")
            dialog.setMessageCharSequence(updateInfo.updateContent ?: "")
            dialog.setCancel("取消")
            dialog.setConfirm("更新")
            dialog.setCancelable(false)
            dialog.setCancelClickListener(View.OnClickListener {
                dialog.dismiss()
            })
            dialog.setConfirmClickListener(View.OnClickListener {
                PermissionsUtil.getWritePermission(this@MainActivity, object : IPermissionState {
                    override fun onSuccess() {
                        downloadApk(this@MainActivity, updateInfo.downloadUrl ?: "", "下载中...")
                    }

                    override fun onError(code: Int) {
                        if (code == 0) {
                            finish()
                        }
                    }

                })
            })
            dialog.show(supportFragmentManager, "versionDialog")
        }

    }

    /**
     * The progress dialog shows when the task starts, follows the first progress value (null
     * counts as 0), and is dismissed on success. Only the first returned path is installed, so a
     * null or empty list installs nothing.
     */
    internal fun downloadApk(context: Context, apkUrl: String, msg: String) {
        val downLoadDialog = DownloadDialog.Builder(context)
                .cancelable(false)
                .cancelOutside(false)
                .setMessage(msg)
                .create()
        val downloadUtil = DownloadWorkerTask.Builder(context).callback(object : DownloadWorkerTask.DownloadCallback {
            override fun onPreExecute() {
                downLoadDialog.show()
            }

            override fun onProgress(vararg progress: Int?) {
                // 下载进度回调
                downLoadDialog.setProgress(progress[0] ?: 0)
            }

            override fun onSuccess(paths: List<String>?, msg: String?) {
                downLoadDialog.dismiss()
                if (paths != null && paths.isNotEmpty()) {
                    com.hzy.utils.AppUtil.installApp(context, File(paths[0]), "com.nornelix.zhencheng.vip.provider")
                }
            }
        }).build()
        downloadUtil.download(apkUrl)
    }


    private fun showNotificationDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//当sdk在19或以上时才可用
            if (!NotificationUtil.isNotificationEnabled(this)//而且必须是在禁用通知的情况下
                    && !CacheUtil.getBoolean(this, "notShowNotificationDialog")) {//用户设置了不显示后，就不再显示
                NotificationUtil.showSettingDialog(this)
            }
        }
    }

    /**
     * On code 200 it caches the parsed User under "currentUser". The SYNC_USER_INFO event also
     * calls it, so each IM "updateUserInfo" notification re-fetches the user.
     */
    private fun getUserInfo() {
        val currentUser = UserUtil.getCurrentUser(this)
        if (currentUser == null) {
            LoginOrStrollAroundActivity.launch()
            finish()
        }
        val authToken = UserUtil.getAuthToken(this)
        if (authToken != null) {
            Request.Builder().baseUrl("https://api.app.example/")
                    .create(ApiService::class.java)
                    .getUserInfo(authToken, ParamsUtil.packageParams(ParamsUtil.getPublicParams(this@MainActivity)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: ResponseBody) {
                            val jsonObject = JSON.parseObject(t.string())
                            if (jsonObject.getIntValue("code") == 200) {
                                jsonObject.getString("data")?.let {
                                    val user = JSON.parseObject(it, User::class.java)
                                    if (user != null) CacheUtil.putObject(this@MainActivity, "currentUser", user)
                                }
                                // Posted on every code 200, even when data was absent and the
                                // cache was left unchanged, so listeners reload from the cache.
                                EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_USER_INFO, null))
                            } else {
                                val message = jsonObject.getString("message")
                                toast(message, this@MainActivity)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (e is HttpException) {
                                centerShowWithGreyBg(this@MainActivity, e.response().errorBody()?.string()!!)
                            } else centerShowWithGreyBg(this@MainActivity, "似乎没网了，请检查您的网络设置")
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * The raw data string is handed to AllConfigUtil unparsed, and only on code 200.
     */
    private fun allConfig() {
        val authToken = UserUtil.getAuthToken(this)
        if (authToken != null) {
            Request.Builder().baseUrl("https://api.app.example/")
                    .create(ApiService::class.java)
                    .allConfig(authToken, ParamsUtil.packageParams(ParamsUtil.getPublicParams(this@MainActivity)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: ResponseBody) {
                            val jsonObject = JSON.parseObject(t.string())
                            if (jsonObject.getIntValue("code") == 200) {
                                AllConfigUtil.saveAllConfig(this@MainActivity, jsonObject.getString("data"))
                            } else {
                                val message = jsonObject.getString("message")
                                toast(message, this@MainActivity)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (e is HttpException) {
                                centerShowWithGreyBg(this@MainActivity, e.response().errorBody()?.string()!!)
                            } else centerShowWithGreyBg(this@MainActivity, "似乎没网了，请检查您的网络设置")
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * On code 200 the data string is stored under the "qiniuToken" cache key.
     */
    private fun getQiNiuToken() {
        val authToken = UserUtil.getAuthToken(this)
        if (authToken != null) {
            Request.Builder().baseUrl("https://api.app.example/")
                    .create(ApiService::class.java)
                    .getQiNiuToken(authToken, ParamsUtil.packageParams(ParamsUtil.getPublicParams(this@MainActivity)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: ResponseBody) {
                            val jsonObject = JSON.parseObject(t.string())
                            if (jsonObject.getIntValue("code") == 200) {
                                CacheUtil.putString(this@MainActivity, "qiniuToken", jsonObject.getString("data"))
                            } else {
                                val message = jsonObject.getString("message")
                                toast(message, this@MainActivity)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (e is HttpException) {
                                centerShowWithGreyBg(this@MainActivity, e.response().errorBody()?.string()!!)
                            } else centerShowWithGreyBg(this@MainActivity, "似乎没网了，请检查您的网络设置")
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * Time of the last press that showed the hint. Starting at 0 means the first press always
     * shows the hint.
     */
    private var mExitTime: Long = 0
    override fun onBackPressed() {
        // A first press at 10000 ms shows the hint and stores 10000. A second press at 11500 (a
        // gap of 1500) exits. A press at 12500 (a gap of 2500) shows the hint again and restarts
        // the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            centerShowWithGreyBg(this, "再按一次退出程序哦~")
            mExitTime = System.currentTimeMillis()
        } else if (AppsUtil.getChannelName(this) == "oppo") {//如果当前是oppo渠道的app
            GameCenterSDK.getInstance().onExit(this, object : GameExitCallback {
                override fun exitGame() {
                    AppUtil.exitGameProcess(this@MainActivity)
                }

            })
        } else ActivityUtil.exitApp(this)
    }

    /**
     * MAIN thread mode keeps badge and dialog updates on the UI thread. Event types not listed
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            // Both a switch-config sync and an account update re-fetch the message notification
            // config.
            MessageEvent.SYNC_SWITCH_CONFIG_INFO -> PullDataToLocalUtil.getMessageNotificationConfig(this@MainActivity)
            MessageEvent.UPDATE_ACCOUNT_INFO -> PullDataToLocalUtil.getMessageNotificationConfig(this@MainActivity)
            MessageEvent.CLOSE_MAIN_PAGE -> finish()
            MessageEvent.SYNC_USER_INFO -> getUserInfo()
            MessageEvent.UPDATE_UNREAD_COUNT -> {
                // Payloads that are not an Int leave the badge unchanged.
                if (event.data is Int) {
                    messageBadge.setBadgeCount(event.data)
                }
            }
            MessageEvent.GO_TO_REGISTER -> showGoToRegister()
            MessageEvent.UPDATE_HOME_DYNAMIC_NUM -> {
                // The payload is the "text" string forwarded by messageObserver. A null or empty
                // payload returns early; "{\"num\":5}" sets the badge to 5.
                if (event.data == null || event.data == "") return
                val data = JSON.parseObject(event.data as String)
                val num = data.getInteger("num")
                dynamicBadge.setBadgeCount(num)
            }
            MessageEvent.GET_CURRENT_FRAGMENT -> {
                // The payload must be an Int. Position 3, the news tab, fetches letter users every
                // time it is reported.
                mCurrentFragmentPosition = event.data as Int
                if (event.data == 3) {
                    getLetterUsers()
                }
            }
        }
    }

    /**
     * The dialog is shown unless popStatus is exactly 1. For example, null or 0 shows it and 1
     * suppresses it.
     */
    private fun getLetterUsers() {
        RequestUtil(this, RequestParamsUtil(this).getLetterUsers())
                .sendRequest("getLetterUsers", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        val letterBean = Gson().fromJson(data, SendLettersBeen::class.java)
                        if (letterBean.popStatus == null || letterBean.popStatus != 1)
                            showMessageDialog(letterBean)
                    }

                    override fun onRequestError() {}

                })
    }

    /**
     * isMale is true only for gender 1. A null list leaves the field null, so the calls below do
     * nothing and no dialog appears. Any earlier dialog reference is overwritten.
     */
    private fun showMessageDialog(sendLetterBean: SendLettersBeen) {
        val currentUser = UserUtil.getCurrentUser(this)
        val isMale = currentUser?.gender != null && currentUser.gender == 1
        quicklySendMessageDialog = if (sendLetterBean.list != null) QuicklySendMessageDialog(isMale, sendLetterBean.list!!) else null
        quicklySendMessageDialog?.isCancelable = false
        quicklySendMessageDialog?.setOnBtnClickListener(object : QuicklySendMessageDialog.OnBtnClickListener {
            override fun onSendMessageClick(userIds: List<String>) {//选中批量发信
                oneClickSendPaper(userIds)
            }

            override fun onSetLettersSampleClick() {//设置信样
                SetLettersSampleActivity.launch()
            }

        })
        quicklySendMessageDialog?.show(supportFragmentManager, MainActivity::class.java.simpleName)
    }

    /**
     * Only a successful send dismisses the dialog; on error it stays open.
     */
    private fun oneClickSendPaper(userIds: List<String>) {
        RequestUtil(this, RequestParamsUtil(this).oneClickSendPaper(userIds))
                .sendRequest("oneClickSendPaper", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        quicklySendMessageDialog?.dismiss()
                    }

                    override fun onRequestError() {}

                })
    }


    /**
     * Matching results reach only the mine tab (position 4) or the dynamic tab (position 1). On
     * any other tab they go nowhere, and super is not called for them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The media picker's results, the camera's photo (request 1998) and the recorder's video and photo.
        if (resultCode == Const.CODE_RESULT_MEDIA || requestCode == 1998 || resultCode == MediaConst.CAMERA_VIDEO_RESULT || resultCode == MediaConst.CAMERA_IMAGE_RESULT) {
            if (mCurrentFragmentPosition == 4)
                mineFragment.onActivityResult(requestCode, resultCode, data)
            else if (mCurrentFragmentPosition == 1)
                dynamicFragment.onActivityResult(requestCode, resultCode, data)
        } else super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Cancel only dismisses. Confirm opens the login-or-stroll route, then dismisses and finishes
     * this activity. It is triggered by GO_TO_REGISTER.
     */
    private fun showGoToRegister() {
        val dialog = PromptDialog()
        dialog.isCenterShowMessage(false)
        dialog.isCancelable = false
        dialog.setTitle("提示")
        dialog.setMessage("一段美好的缘分需要一颗真诚的心，现在1秒的注册也许就会遇见一生真诚的Ta。（注册后才能更好的匹配同城异性）")
        dialog.setCancel("取消")
        dialog.setConfirm("去注册")
        dialog.setCancelClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
            dialog.dismiss()
            this@MainActivity.finish()
        })
        dialog.show(supportFragmentManager, "goToRegister")
    }


    /**
     * The IM observer is removed with false before super, and EventBus and the network receiver
     * after it.
     */
    override fun onDestroy() {
        IMUtil.observeCustomNotification(messageObserver, false)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetUtil.unregisterNetConnChangedReceiver(this)
        // The field is null when no list arrived, and its inner dialog is null before it is shown.
        // The field is cleared only when the dialog was showing.
        if (quicklySendMessageDialog != null && quicklySendMessageDialog?.dialog != null) {
            if (quicklySendMessageDialog?.dialog!!.isShowing) {
                quicklySendMessageDialog?.dismiss()
                quicklySendMessageDialog = null
            }
        }
    }

    companion object {
        /**
         * Matches the route on this class. With no extras, the injector keeps loadUserInfo at 1
         * and checkedMenuPosition at 0, and sets fromCommitAuthApplicationPage to null.
         */
        fun launch() {
            ARouter.getInstance().build("/app/main").navigation()
        }
    }
}
