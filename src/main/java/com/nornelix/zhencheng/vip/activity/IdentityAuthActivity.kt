/*
 * Drives an identity-verification screen where the user supplies two photos, uploads each to Qiniu
 * storage and submits the two returned storage keys. At start it registers for EventBus events and
 * fetches an upload token, which it caches under "qiniuToken"; every later upload reads the token
 * back from that cache. Tapping an image sets mIdcardFront, the picker or camera result arrives in
 * onActivityResult, and the upload callback reads that same flag to decide which key field gets
 * the returned key. Submitting needs both keys, and flag, injected from the intent extras, decides
 * where the user goes after success or after giving up.
 */
package com.nornelix.zhencheng.vip.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.consts.ChannelNameConst
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.BitmapUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.MyApp
import com.nornelix.zhencheng.vip.R
import com.nornelix.zhencheng.vip.authentication.RealNameAuthenticationActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_identity_auth.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.json.JSONObject

/**
 * launch() builds this same path, so the two strings must stay equal for routing to reach this
 * screen.
 */
@Route(path = "/app/identityAuth")
class IdentityAuthActivity : BaseActivity(), View.OnClickListener {
    /**
     * A public JVM field so the generated ARouter injector can assign it from the "flag" intent
     * extra; it stays 1 when the extra is absent.
     */
    @JvmField
    //1注册后 2推荐用户 3个人中心
    var flag = 1

    /**
     * One reference is reused for the loading, uploading and submitting dialogs; each new dialog
     * replaces it, and callbacks dismiss whichever dialog it holds at that moment.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Marks which slot the next upload fills: true for the ID-card front, false for the posed
     * photo. It is set on tap and read again when the upload completes.
     */
    private var mIdcardFront = false

    /**
     * Assigned by the DialogUtil callback; the camera branch of onActivityResult reads it with !!.
     */
    private var mCameraFile: File? = null

    /**
     * Both hold storage keys returned by successful uploads, not local paths; commitIdentityAuth
     * sends them and stops while either is empty.
     */
    private var mIdcardFrontFileName: String? = null       // 身份证正面
    private var mAuthFaceFileName: String? = null          // 特定姿势照片

    /**
     * Registering here pairs with unregistering in onDestroy, so FINISH_IDENTITY_AUTH can close
     * the screen at any point while it exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageView(this@IdentityAuthActivity, 0, titleView)

        // The back button asks before leaving: cancel gives up, confirm stays. Taps that
        // FastClickUtil reports as fast are ignored.
        titleView.setLeftClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val promptDialog = PromptDialog()
                promptDialog.isCancelable = false
                promptDialog.setTitle("提示")
                promptDialog.setCancel("狠心放弃")
                promptDialog.setConfirm("再考虑一下")
                promptDialog.setMessage("当你希望获得一个真诚的Ta时，最好的方法是，你也真诚。身份证就是这样的一种机制，让交友环境更安心，靠谱！")
                // "Give up" leaves the screen: flag 1 wipes cached data and goes back to login, 2
                // posts the close-main-page event, 3 the user-info sync event. Any other flag only finishes.
                promptDialog.setCancelClickListener(View.OnClickListener {
                    promptDialog.dismiss()
                    if (flag == 1) {
                        //注册
                        CacheUtil.clearAllData(this@IdentityAuthActivity)
                        LoginOrStrollAroundActivity.launch()
                    } else if (flag == 2) {
                        //推荐
                        EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
                    } else if (flag == 3) {
                        //个人
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                    }
                    finish()
                })
                promptDialog.setConfirmClickListener(View.OnClickListener {
                    promptDialog.dismiss()
                })

                promptDialog!!.show(supportFragmentManager, "identityAuth")
            }
        })
        tvCommit.setOnClickListener(this)
        tvSkip.setOnClickListener(this)
        ivIdcardFront.setOnClickListener(this)
        ivIdcardBack.setOnClickListener(this)

        // The token is fetched once at start; an upload that finds no cached token returns without
        // uploading.
        getQiNiuToken()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCommit -> {//提交
                if (!FastClickUtil.isFastClick()) {
                    commitIdentityAuth()
                }
            }

            R.id.tvSkip -> {//跳过
                if (!FastClickUtil.isFastClick()) {
                    RealNameAuthenticationActivity.launch()
                }
            }

            // The front image comes from the media picker, whose result arrives with
            // Const.CODE_RESULT_MEDIA.
            R.id.ivIdcardFront -> {//身份证正面
                if (!FastClickUtil.isFastClick()) {
                    mIdcardFront = true
                    // 选择照片
                    CameraUtil.choosePicture(this, false, 1)
                }
            }

            // The second photo is taken with the camera through DialogUtil, which hands the target
            // file back through the callback; onActivityResult later loads it from mCameraFile.
            R.id.ivIdcardBack -> {//拍摄一张照片
                if (!FastClickUtil.isFastClick()) {
                    mIdcardFront = false
                    DialogUtil.showHeadAuditDialog(this, 1, false, object : DialogUtil.CameraCallBack {
                        override fun getCameraFile(file: File) {
                            mCameraFile = file
                        }

                    })
                }
            }
        }
    }

    /**
     * Both checks run before any network work, so a missing photo only shows a hint.
     */
    private fun commitIdentityAuth() {
        if (TextUtils.isEmpty(mIdcardFrontFileName)) {
            centerShowWithGreyBg(this, "请上传身份证信息")
            return
        }

        if (TextUtils.isEmpty(mAuthFaceFileName)) {
            centerShowWithGreyBg(this, "请上传特定姿势照片")
            return
        }

        mLoadingDialog = LoadingDialog.Builder(this@IdentityAuthActivity)
                .cancelOutside(false)
                .setMessage("提交中...")
                .create()
        mLoadingDialog?.show()

        val requestParamsUtil = RequestParamsUtil(this)
        // Both keys passed the emptiness checks above, so the !! here operate on non-null values.
        val observable = requestParamsUtil.identityAuth(mIdcardFrontFileName!!, mAuthFaceFileName!!)

        val requestUtil = RequestUtil(this, observable)
        requestUtil.sendRequest("identityAuth", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                mLoadingDialog?.dismiss()

                // Only an entry after registration (flag 1) navigates onward: channels listed in
                // NO_DEPOSIT_REQUIRED_CHANNEL_NAME go to MainActivity, all others go to
                // CommitAuthApplicationActivity.
                if (flag == 1) {
                    //注册
                    if (AppsUtil.getChannelName(this@IdentityAuthActivity) in ChannelNameConst.NO_DEPOSIT_REQUIRED_CHANNEL_NAME) { //无需缴纳保证金
                        MainActivity.launch()
                    } else {
                        CommitAuthApplicationActivity.launch()
                    }
                }

                // Every flag ends by asking listeners to refresh user info and then closing this
                // screen.
                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                finish()
            }

            // On failure the screen stays open with both keys kept, so the user can submit again.
            override fun onRequestError() {
                mLoadingDialog?.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results are matched by resultCode, camera results by RESULT_OK plus the request
        // code.
        if (resultCode == Const.CODE_RESULT_MEDIA) {
            when (requestCode) {
                Const.CODE_REQUEST_MEDIA-> {
                    // Only the first selected file is shown and uploaded.
                    val selectList = MediaSelector.obtainMediaFile(data)!!
                    // The preview goes to whichever image view mIdcardFront selects.
                    GlideUtil.loadImage(applicationContext, selectList[0].filePath!!, if (mIdcardFront) ivIdcardFront else ivIdcardBack, false)

                    mLoadingDialog = LoadingDialog.Builder(this@IdentityAuthActivity)
                            .cancelOutside(false)
                            .setMessage("上传中...")
                            .create()
                    mLoadingDialog?.show()

                    // The compressed copy, not the original, is uploaded; its path is what
                    // compressImage returns.
                    val fileName = BitmapUtil.compressImage(selectList[0].filePath!!)
                    uploadImageToQiNiu(fileName)
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // This branch matches request code 1998 for the camera capture; unlike the picker
                // branch, it opens no loading dialog before uploading.
                1998 -> {//相机
                    GlideUtil.loadImage(applicationContext, mCameraFile!!.absolutePath, ivIdcardBack, false)

                    val fileName = BitmapUtil.compressImage(mCameraFile!!.absolutePath)
                    uploadImageToQiNiu(fileName)
                }
            }
        }
    }

    //获取七牛token
    private fun getQiNiuToken() {
        // Without an auth token nothing is fetched and no dialog appears, so uploads rely on a
        // token cached earlier.
        val token = UserUtil.getAuthToken(this)

        if (token != null) {
            mLoadingDialog = LoadingDialog.Builder(this@IdentityAuthActivity)
                    .cancelOutside(false)
                    .setMessage("加载中...")
                    .create()
            mLoadingDialog?.show()

            val apiService = Request.Builder()
                    .baseUrl("https://api.dating.example/")
                    .create(ApiService::class.java)

            // The request runs on the IO scheduler and results come back on the main thread, where
            // the dialog and toast calls run.
            apiService.getQiNiuToken(token, ParamsUtil.packageParams(ParamsUtil.getPublicParams(this))).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(response: ResponseBody) {
                            mLoadingDialog?.dismiss()

                            val jsonResponse = JSON.parseObject(response.string())
                            val code = jsonResponse.getIntValue("code")

                            // A body code of 200 means success, and data holds the upload token;
                            // any other code shows the server's message field.
                            if (code == 200) {
                                val qiNiuToken = jsonResponse.getString("data")
                                CacheUtil.putString(this@IdentityAuthActivity, "qiniuToken", qiNiuToken)
                            } else {
                                val errorMessage = jsonResponse.getString("message")
                                centerShow(this@IdentityAuthActivity, errorMessage)
                            }
                        }

                        override fun onError(e: Throwable) {
                            mLoadingDialog?.dismiss()
                            // An HTTP error shows its raw error body; any other failure is
                            // reported as a network problem.
                            if (e is HttpException) {
                                val responseBody = e.response().errorBody()
                                centerShowWithGreyBg(this@IdentityAuthActivity, responseBody!!.string())
                            } else {
                                centerShowWithGreyBg(this@IdentityAuthActivity, "似乎没网了，请检查您的网络设置")
                            }
                        }
                    })
        }
    }

    //上传文件至七牛
    private fun uploadImageToQiNiu(imagePath: String) {
        // The storage key is derived from the local path, but the field later stores the key that
        // the upload reports back.
        val QiNiuFileName = QiNiuUtil.createFileName(this@IdentityAuthActivity, imagePath)
        val qiNiuToken = CacheUtil.getString(this, "qiniuToken")
        // An empty path, a missing file or no cached token ends the upload after only closing the
        // dialog.
        if (TextUtils.isEmpty(imagePath) || !File(imagePath).exists() || TextUtils.isEmpty(qiNiuToken)) {
            mLoadingDialog?.dismiss()
            return
        }

        val uploadManager = MyApp.mUploadManager
        // The final null is the optional upload-options argument of the upload manager's put call.
        uploadManager.put(File(imagePath), QiNiuFileName, qiNiuToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                mLoadingDialog?.dismiss()

                // On success, mIdcardFront as it stands at completion sends the returned key to
                // the front field or the posed-photo field.
                if (info?.isOK!!) {
                    if (mIdcardFront) {
                        mIdcardFrontFileName = key
                    } else {
                        mAuthFaceFileName = key
                    }

                    // Both status labels are recomputed from the two keys, so each one shows only
                    // once its photo has uploaded.
                    tvFrontStatus.visibility = if (!TextUtils.isEmpty(mIdcardFrontFileName)) View.VISIBLE else View.GONE
                    tvBackStatus.visibility = if (!TextUtils.isEmpty(mAuthFaceFileName)) View.VISIBLE else View.GONE
                } else {
                    // a failed upload may come without a response body
                    val errorMessage = response?.toString() ?: info.toString()
                    centerShow(this@IdentityAuthActivity, errorMessage)
                }
            }
        }, null)
    }

    /**
     * The identity-auth-finished event from elsewhere closes this screen. It runs on the main thread because finish is
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
            MessageEvent.FINISH_IDENTITY_AUTH -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in initView, so EventBus drops its reference
        // to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The layout handed to BaseActivity; its views are reached through the synthetic imports.
     */
    override fun initLayout(): Int {
        return R.layout.activity_identity_auth
    }

    companion object {
        /**
         * Navigates with no flag extra, so after injection flag keeps its default of 1.
         */
        fun launch() {
            ARouter.getInstance().build("/app/identityAuth").navigation()
        }
    }

}
