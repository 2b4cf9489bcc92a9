/*
 * Shows another user's WeChat ID and QR code and lets the viewer copy the ID or save the QR image,
 * each only after a server call succeeds. initView injects user through ARouter and fills the
 * views, so it must run before any tap reads user. onClick sends copy and download taps to
 * showDownloadTipsDialog, whose confirm button calls active with a Runnable. active posts to the
 * server and runs that Runnable only on code 200; otherwise it opens the VIP or coin prompt. The
 * download Runnable loads the first QR photo with Glide, then saveImage writes it to
 * Pictures/download and galleryAddPic announces it.
 */
package com.nornelix.module_home.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hzy.request.Request
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.IPermissionState
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.PermissionsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_home.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_download_wechat.*

import okhttp3.ResponseBody

class DownloadWechatActivity : BaseActivity(),  View.OnClickListener {


    @JvmField
    var user: User? = null

    override fun initLayout(): Int {
        return R.layout.activity_download_wechat
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first, because every later read of user, here and in the click handlers,
        // depends on this injection.
        ARouter.getInstance().inject(this)
        var ssb = SpannableString("注：对方不会随便添加陌生人微信，请记得备注“我是通过真橙加你的微信，希望进一步了解”，否则不会通过。")
        // Indices 21 to 42 (end exclusive) cover the quoted phrase from the opening “ through the
        // closing ”, so only the text to send is colored.
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_dda658)), 21, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvTips.text = ssb
        if (null != user) {
            titleView.setTitleText(user?.nickname ?: "")
            tvWechat.text = user?.wxNumber
            // This is an assignment, not an OR, so strike-through becomes the only flag set on
            // this paint.
            tvWechat.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Only the first certificate photo is shown, and an empty list leaves ivWechat as laid
            // out.
            if (user?.wxCertPhotos != null && user?.wxCertPhotos!!.size > 0) {
                var wxCertPhoto = user?.wxCertPhotos!![0]
                GlideUtil.loadImage(applicationContext, wxCertPhoto, ivWechat)
            }


        }
        // All three buttons share onClick, each through a DotOnclickListener wrapper around this.
        tvDownloadWechat.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvDetailCourse.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvCopy.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

    }

    /**
     * Returns false instead of throwing when the clipboard service cannot be fetched or set, so
     * the caller shows the success toast only on true.
     */
    fun copy(copyStr: String): Boolean {
        return try {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", copyStr))

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each branch first drops the tap when FastClickUtil.isFastClick() is true. Copy and download
     * both end in showDownloadTipsDialog, with flag 1 and 2 respectively, and only when there is
     * an ID to copy or a QR photo to fetch.
     */
    override fun onClick(v: View?) {
        var currentUser = UserUtil.getCurrentUser(this)
        when (v?.id) {
            R.id.tvCopy -> {
                if (FastClickUtil.isFastClick()) {
                    return
                }
                if (!TextUtils.isEmpty(user?.wxNumber)) {
                    showDownloadTipsDialog(1)
                } else {
                    centerShowWithGreyBg("对方未填写微信号")
                }
            }
            R.id.tvDownloadWechat -> {
                if (FastClickUtil.isFastClick()) {
                    return
                }
                // Without a QR code there is nothing to download, so nothing is paid for.
                if (user?.wxCertPhotos.isNullOrEmpty()) {
                    centerShowWithGreyBg("对方未上传微信二维码")
                    return
                }
                // Write access is requested before any charge is shown, since saveImage writes to
                // public Pictures storage. On denial onError does nothing, so no dialog appears.
                PermissionsUtil.getWritePermission(this, object : IPermissionState {
                    override fun onSuccess() {
                        showDownloadTipsDialog(2)
                    }

                    override fun onError(errorCount: Int) {

                    }

                })

            }
            R.id.tvDetailCourse -> {
                if (FastClickUtil.isFastClick()) {
                    return
                }
                // The cached "erweima" value is passed as the page content; if it is null or
                // empty, the tap does nothing.
                var key = CacheUtil.getString(this, "erweima")
                if (!TextUtils.isEmpty(key)) {

                    ARouter.getInstance().build("/module_mine/website")
                        .withString("content", key)
                        .withString(
                            "title",
                            "使用教程"
                        ).navigation()

                }
            }
        }
    }

    /**
     *
     * @param flag Int 1复制微信号 2下载微信二维码
     */
    private fun showDownloadTipsDialog(flag: Int) {
        // With no logged-in user, no dialog opens. The message is chosen from the current user:
        // vipStatus 0 gives the coin cost. Any other value, null included, gives the free-download
        // count when wxFreeNum > 0 (for example, wxFreeNum 3 ends the text with 还剩余3次), and
        // otherwise gives the used-up message.
        var currentUser = UserUtil.getCurrentUser(this)
        if (currentUser != null) {
            var content = ""
            if (currentUser.vipStatus != null && currentUser.vipStatus == 0) {
                content = "为提升交友质量，非VIP会员下载微信二维码需要支付20个橙币。（开通VIP免费下载，更享十二项特权）"
            } else {
                if (currentUser.wxFreeNum != null && currentUser.wxFreeNum!! > 0) {
                    content =
                        "您现在是尊贵的VIP会员，可以有6次免费下载微信，当前还剩余" + (currentUser.wxFreeNum ?: 0) + "次"
                } else {
                    content = "您下载微信的权限已用完，现在需要20个橙币。"
                }
            }

            val prompt = PromptDialog()
            prompt.isCenterShowMessage(false)
            prompt.isCancelable = false
            prompt.setTitle("提示")
            prompt.setMessage(content)
            prompt.setCancel("取消")
            prompt.setConfirm("继续下载")
            prompt.setCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    prompt.dismiss()
                }
            })
            prompt.setConfirmClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Both actions send the same active(4, 6, ...) request, and only the Runnable
                    // run on success differs. Any other flag just closes the dialog.
                    when (flag) {
                        1//复制
                        -> {
                            active(4, 6, user?.userId ?: "", "复制中...", object : Runnable {
                                override fun run() {
                                    if (copy(user?.wxNumber!!)) {
                                        this@DownloadWechatActivity.centerShowWithGreyBg("复制成功")
                                    }
                                }
                            })
                        }
                        2//下载二维码
                        -> {
                            active(4, 6, user?.userId ?: "", "下载中...", object : Runnable {
                                override fun run() {
                                    run {
                                        val options = RequestOptions()
                                            .centerInside()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        // Loads the first QR photo as a Bitmap through Glide and
                                        // hands it to saveImage once it is ready; nothing is saved
                                        // if the load fails.
                                        Glide.with(this@DownloadWechatActivity).asBitmap()
                                            .apply(options)
                                            .load(user?.wxCertPhotos!![0])
                                            .into(object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap>?
                                                ) {
                                                    saveImage(resource)
                                                }
                                            })
                                    }

                                }
                            })
                        }
                    }
                    // The dialog closes right away, while the server call continues under its own
                    // loading dialog.
                    prompt.dismiss()

                }
            })
            prompt.show(supportFragmentManager, "showDownloadTipsDialog")
        }
    }

    /**
     * Posts activeValue, type and userId, added to ParamsUtil's public params, to the active
     * endpoint, and runs runnable only when the reply's code is 200. Without an auth token nothing
     * happens at all, not even the loading dialog. The loading dialog shown here is dismissed in
     * both onNext and onError.
     */
    fun active(
        activeValue: Int,
        type: Int,
        userId: String,
        message: String,
        runnable: Runnable
    ) {
        var authToken = UserUtil.getAuthToken(this)
        if (authToken != null) {
            var apiService =
                Request.Builder().baseUrl("https://api.app-host.example/").create(ApiService::class.java)
            var params = ParamsUtil.getPublicParams(this)
            params["activeValue"] = activeValue
            params["type"] = type
            params["userId"] = userId
            var body = ParamsUtil.packageParams(params)
            var loadingDialog =
                LoadingDialog.Builder(this).cancelOutside(false).setMessage(message).create()
            loadingDialog.show()
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the dialogs and toasts below may touch views.
            apiService.active(authToken, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(responseBody: ResponseBody) {
                        loadingDialog.dismiss()
                        var responseStr = responseBody.string()
                        var jsonObject = JSON.parseObject(responseStr)
                        var code = jsonObject.getIntValue("code")
                        var message = jsonObject.getString("message")
                        // Code 205 leads to the open-VIP prompt and 206 to the buy-coins prompt,
                        // each showing the server's message. Any other non-200 code just shows
                        // that message.
                        if (code == 200) {
                            runnable.run()
                        } else if (code == 205) {//开通vip
                            showOpenVipDialog(message)

                        } else if (code == 206)//购买橙币
                        {
                            showBuyGoldCoinDialog(message)
                        } else {
                            this@DownloadWechatActivity.centerShowWithGreyBg(message)
                        }

                    }

                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        // An HTTP error shows the raw error body text, and any other failure is
                        // treated as no network.
                        if (e is HttpException) {
                            var errorMsg = e.response().errorBody()?.string()
                            this@DownloadWechatActivity.centerShowWithGreyBg(errorMsg!!)
                        } else {
                            this@DownloadWechatActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                        }
                    }

                })
        }
    }

    /**
     * Confirming navigates to /module_mine/openVip. Both buttons close the dialog, and
     * isCancelable false keeps back and outside taps from dismissing it.
     */
    fun showOpenVipDialog(msg: String) {
        var prompt = PromptDialog()
        prompt.isCenterShowMessage(false)
        prompt.setTitle("提示")
        prompt.setMessage(msg)
        prompt.setCancel("取消")
        prompt.setConfirm("去开通")
        prompt.isCancelable = false
        prompt.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                prompt.dismiss()
            }
        })
        prompt.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/module_mine/openVip").navigation()

                prompt.dismiss()
            }
        })
        prompt.show(supportFragmentManager, "vip")
    }

    /**
     * Same prompt as showOpenVipDialog, but it routes to /module_mine/getGoldCoin, and it reuses
     * the fragment tag "vip".
     */
    fun showBuyGoldCoinDialog(msg: String) {
        var prompt = PromptDialog()
        prompt.isCenterShowMessage(false)
        prompt.setTitle("提示")
        prompt.setMessage(msg)
        prompt.setCancel("取消")
        prompt.setConfirm("去购买")
        prompt.isCancelable = false
        prompt.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                prompt.dismiss()
            }
        })
        prompt.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/module_mine/getGoldCoin").navigation()

                prompt.dismiss()
            }
        })
        prompt.show(supportFragmentManager, "vip")

    }


    //    保存数据
    fun saveImage(image: Bitmap) {
        val savedImagePath: String

        // The time in milliseconds names the file, e.g. "wechat_1700000000000.jpg", so a later save
        // does not replace an earlier one.
        val imageFileName = "wechat_" + System.currentTimeMillis() + ".jpg"
        // The "download" folder inside Pictures.
        val imagesDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), "download"
        )

        var success = true
        // If the folder is missing and mkdirs fails, nothing is written and no message is shown.
        if (!imagesDir.exists()) {
            success = imagesDir.mkdirs()
        }

        if (success) {
            val imageFile = File(imagesDir, imageFileName)
            savedImagePath = imageFile.absolutePath

            try {

                val fout = FileOutputStream(imageFile)
                // JPEG at quality 100, the highest setting. A write failure only prints the stack
                // trace, with no toast.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout)
                fout.close()
                // Posting through runOnUiThread lets the toast show even if this method is reached
                // off the main thread.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        this@DownloadWechatActivity.centerShowWithGreyBg("保存成功")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs whether or not the write above succeeded, once the folder exists.
            galleryAddPic(savedImagePath)

        }

    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri for the saved path, so the media
     * scanner adds the image to the gallery.
     */
    private fun galleryAddPic(imagePath: String) {

        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imagePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        sendBroadcast(mediaScanIntent)

    }
}
