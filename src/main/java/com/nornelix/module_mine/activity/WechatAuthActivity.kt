/*
 * Lets the user pick one proof image, uploads it to Qiniu storage and then submits the stored key
 * for review over the app API. Control runs from onClick, which opens the picker, to
 * onActivityResult, which previews and compresses the image. uploadImageToQiNiu then stores the
 * returned key in mImageFileName, which commitAuth reads later. mLoadingDialog is opened in
 * onActivityResult and closed on both the early-return and completion paths of the upload. A
 * successful submit posts a user-info sync event and closes the screen.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.BitmapUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_mine.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_wechat_auth.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import com.alibaba.fastjson.JSON
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nornelix.module_base.eventbus.MessageEvent

@Route(path = "/module_mine/wechatAuth")
class WechatAuthActivity : BaseActivity(), View.OnClickListener {

    //七牛上传后返回的文件名
    private var mImageFileName: String? = null
    /**
     * Upload progress dialog, created again for each picked image, so after an upload ends it may
     * point to a dialog that is already dismissed.
     */
    private var mLoadingDialog: LoadingDialog? = null

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/wechatAuth").navigation()
        }
    }

    override fun initLayout(): Int = R.layout.activity_wechat_auth

    /**
     * Click listeners are set on the four views through the wrapped listener so that every tap
     * reaches onClick; the cached user's review state then sets up the tips row and the preview.
     */
    override fun initView(savedInstanceState: Bundle?) {
        rlSelectHouseCert.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ivAdd.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvCommitAuth.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvTips.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        val currentUser = UserUtil.getCurrentUser(this)
        // With no cached user, the tips row and preview keep the state the layout gives them.
        if(currentUser != null) {
            //如果是未通过，显示原因
            llTips2.visibility = if(currentUser.wxStatus != null && currentUser.wxStatus == 2) {
                tvTips2.text = currentUser.wxAuditReason
                View.VISIBLE
            }else{
                View.GONE
            }
            //显示图片
            val certPhotos = currentUser.wxCertPhotos
            // Only the first cached photo is previewed; this does not set mImageFileName, so a
            // submit still needs a new upload in this session.
            if (certPhotos != null && certPhotos.isNotEmpty()) GlideUtil.loadImage(this, certPhotos[0], ivHouseCert)
        }

        initQiNiuConfig()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the preview row and the add icon open the picker; its result comes back through
            // onActivityResult, which reads only the first returned file.
            R.id.rlSelectHouseCert, R.id.ivAdd -> {
                if (!FastClickUtil.isFastClick()) {
                    CameraUtil.choosePicture(this, false, 1)
                }
            }
            R.id.tvCommitAuth -> {
                if (!FastClickUtil.isFastClick()) {
                    commitAuth()
                }
            }
            R.id.tvTips -> {
                if (!FastClickUtil.isFastClick()) {
                    // The tutorial URL is read from the cache under "erweima" at click time, not
                    // when the screen opens.
                    ARouter.getInstance().build("/app/activity_webview")
                            .withString("url", CacheUtil.getString(this, "erweima"))
                            .withString("title", "微信上传教程")
                            .navigation()
                }
            }
        }
    }

    /**
     * The checks run in order: wxStatus 1 blocks with a message, a missing upload key blocks with
     * a message, and a missing auth token returns with no message and no dialog.
     */
    private fun commitAuth() {
        //如果已通过认证，则不可继续上传
        if(UserUtil.getCurrentUser(this)?.wxStatus == 1){
            centerShowWithGreyBg("您已认证通过，如需修改认证信息，请联系客服。")
            return
        }
        if(TextUtils.isEmpty(mImageFileName)){
            centerShowWithGreyBg("请上传证明材料")
            return
        }
        val authToken = UserUtil.getAuthToken(this) ?: return
        val apiService = Request
                .Builder()
                .baseUrl("https://api.service.example/")
                .create(ApiService::class.java)
        val publicParams = ParamsUtil.getPublicParams(this)
        // The Qiniu key is sent as a one-element array, added to the shared public params before
        // they are packaged into the body.
        publicParams["certPhotos"] = arrayOf(mImageFileName)
        val requestBody = ParamsUtil.packageParams(publicParams)
        // This dialog is local to the call and separate from mLoadingDialog; onNext and onError
        // each dismiss it before doing anything else.
        val loadingDialog = LoadingDialog.Builder(this)
                .cancelOutside(false)
                .setMessage("提交中...")
                .create()
        loadingDialog.show()
        apiService
                .wechatAuth(authToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(responseBody: ResponseBody) {
                        loadingDialog.dismiss()
                        val responseJson = responseBody.string()
                        val json = JSON.parseObject(responseJson)
                        // Success is decided by the JSON "code" field, not the HTTP status, so a
                        // 2xx reply with code 400 shows the server "message" as a toast and keeps
                        // the screen open.
                        val code = json.getIntValue("code")
                        if (code == 200) {
                            // Posted only on code 200, before the screen closes, so subscribers
                            // handling the user-info sync event are notified.
                            EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                            finish()
                        } else {
                            json.getString("message").toast(this@WechatAuthActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        // A non-2xx HTTP reply shows the raw error body text; any other failure
                        // gets the no-network message.
                        if (e is HttpException) {
                            val error = e.response().errorBody()!!.string()
                            this@WechatAuthActivity.centerShowWithGreyBg(error)
                        } else {
                            this@WechatAuthActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                        }
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The object key comes from QiNiuUtil.createFileName and the cached upload token is sent with
     * the file; the result is handled in the callback.
     */
    private fun uploadImageToQiNiu(imagePath: String) {
        val fileName = QiNiuUtil.createFileName(this, imagePath)
        val token = UserUtil.getQiNiuToken(this)
        // Nothing is uploaded unless the path is non-empty, the file exists and a Qiniu token is
        // present; otherwise the upload dialog closes.
        if (TextUtils.isEmpty(imagePath) || !File(imagePath).exists() || TextUtils.isEmpty(token)) {
            mLoadingDialog?.dismiss()
            return
        }
        val upLoadManager = initQiNiuConfig()
        upLoadManager.put(File(imagePath), fileName, token,
                object : UpCompletionHandler {
                    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                        //response包含hash、key等信息，具体字段取决于上传策略的设置
                        mLoadingDialog?.dismiss()
                        // The key is stored only when the upload is OK; a failed upload leaves any
                        // earlier key in mImageFileName unchanged.
                        if (info!!.isOK) {
                            mImageFileName = key
                        } else {
                            val errorInfo = response?.toString() ?: "上传失败"
                            this@WechatAuthActivity.centerShowWithGreyBg(errorInfo)
                        }
                    }
                }, null)
    }

    /**
     * With these settings, chunks are 512 KiB and files above 1 MiB are uploaded in chunks; the
     * connect timeout is 10 s and the response timeout is 60 s.
     */
    private fun initQiNiuConfig(): UploadManager {
        val configuration = Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .zone(QiNiuUtil.zone).useHttps(QiNiuUtil.useHttps)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .recorder(null)           // recorder分片上传时，已上传片记录器
                .recorder(null, null)      // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .build()
        return UploadManager(configuration, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the media selector's request and result codes are handled; every other result stops
        // after the super call.
        if (resultCode == Const.CODE_RESULT_MEDIA && requestCode == Const.CODE_REQUEST_MEDIA) {
            val obtainMediaFile = MediaSelector.obtainMediaFile(data)!!
            var file = obtainMediaFile[0].filePath
            // The preview loads from the original path, while the upload uses the compressed file;
            // hiding ivAdd leaves the preview row as the way to pick again.
            GlideUtil.loadImage(applicationContext, file!!, ivHouseCert)
            ivAdd.visibility = View.GONE
            mLoadingDialog = LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("上传中...")
                    .create()
            mLoadingDialog!!.show()
            // If compression gives an empty path or one with no file behind it, uploadImageToQiNiu
            // closes the dialog and uploads nothing.
            file = BitmapUtil.compressImage(obtainMediaFile[0].filePath!!)
            uploadImageToQiNiu(file!!) //上传到七牛
        }
    }
}
