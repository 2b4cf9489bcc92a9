/*
 * Abstract base activity for shared lifecycle work: onCreate injects ARouter fields, registers
 * with ActivityUtil and inflates initLayout before initView, and every lifecycle callback is
 * forwarded to DotActivityLifeCycleManager. While resumed it observes the NIM online status and
 * logs in to NIM when needed. When the status says automatic login will not happen, the current
 * screen clears cached data and shows a logout dialog.
 */
package com.nornelix.module_base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.tendcloud.dot.DotActivityLifeCycleManager
import com.nornelix.module_base.R
import com.nornelix.module_base.dialog.ConfirmDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.util.ActivityUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.UserUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 初始化布局
     */
    protected abstract fun initLayout(): Int

    /**
     * 初始化控件
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 创建对象前执行的方法
     */
    protected open fun beforeOnCreate() {}

    /**
     * Injection runs before beforeOnCreate and super.onCreate, so ARouter-injected fields are
     * already set when a subclass runs beforeOnCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState)

        ActivityUtil.addActivity(this)
        // An initLayout of 0 skips the content view, the black status bar and initView entirely,
        // leaving the subclass to build its own UI.
        if (initLayout() != 0) {
            setContentView(initLayout())
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black))
            initView(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this)
    }

    override fun onResume() {
        super.onResume()
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this)
        // Registered here and removed in onPause, so only the resumed activity reacts to status
        // changes.
        IMUtil.observeOnlineStatus(onlineStatusObserver, true)
        // 登录、注册后首个页面登录云信（MyApp 只在启动时登录已存的用户）
        if (NIMClient.status != StatusCode.LOGINED && NIMClient.status != StatusCode.LOGINING) UserUtil.getIMLoginInfo(this)?.let { NIMClient.login(it) }

    }

    override fun onPause() {
        super.onPause()
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this)
        IMUtil.observeOnlineStatus(onlineStatusObserver, false)
    }

    override fun onStop() {
        super.onStop()
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this)
        ActivityUtil.removeActivity(this)
    }

    private var mDialog: ConfirmDialog?=null
    /**
     * Lazy, so register and unregister calls always pass the same Observer instance.
     */
    private val onlineStatusObserver: Observer<StatusCode> by lazy { Observer { code ->
        if (code.wontAutoLogin()) {
            // Acts only when the activity ActivityUtil reports as current has this class and a
            // user is stored; it unregisters itself before prompting, so later events are not
            // handled.
            if (ActivityUtil.currentActivity()::class == this::class && UserUtil.getCurrentUser(this) != null) {
                CacheUtil.clearAllData(this)
                IMUtil.observeOnlineStatus(onlineStatusObserver, false)
                showExitNimDialog("您的账号在其他设备登录，请注意账号信息安全")
            }
        }
    } }

    private fun showExitNimDialog(msg:String){
        // The null check on mDialog keeps repeated status events from stacking dialogs.
        if (mDialog==null){
            mDialog= ConfirmDialog()
            mDialog?.apply {
                setTitle("提示")
                setMessage(msg)
                setConfirm("确定")
                isCancelable = false
                // Confirm clears data again, finishes the other activities, opens the login route,
                // posts CLOSE_MAIN_PAGE over EventBus, then drops the dialog and finishes this
                // activity.
                setConfirmClickListener(View.OnClickListener {
                    CacheUtil.clearAllData(this@BaseActivity)
                    IMUtil.observeOnlineStatus(onlineStatusObserver, false)
                    ActivityUtil.finishExcludeCurrentPage()
                    ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
                    EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
                    mDialog?.dismiss()
                    mDialog=null
                    finish()
                })
                show(supportFragmentManager,"showExitNimDialog")
            }
        }
    }

}
