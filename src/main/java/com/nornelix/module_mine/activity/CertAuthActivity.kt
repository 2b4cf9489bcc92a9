/*
 * Shared screen for certificate checks: subclasses give the server's check name, the title, and
 * two field keys with their hints. initView reads the status and current values from the "user"
 * extra or the cached user and fills the two inputs. Picking a photo uploads it at once and keeps
 * the returned key. commitAuth sends both inputs plus that key, so an upload must succeed before a
 * commit can go through.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.StatusUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 职业、学历、车、房的认证：extra "user" 的认证状态，两项说明和一张证明照片，上传后提交后台。
 * kind 是后台的认证名（occu、education、buyCar、buyHouse），fields 是两项说明的字段和提示。
 */
abstract class CertAuthActivity(private val kind: String, private val title: String, private val fields: List<Pair<String, String>>) :
    BaseActivity() {
    /**
     * Key from the latest successful upload. It stays null until then, and while it is null
     * commitAuth refuses to send.
     */
    private var mImageFileName: String? = null
    /**
     * Read from "<kind>Status", for example "buyCarStatus" for kind "buyCar". A value of 1 blocks
     * any new submission.
     */
    private var mStatus = 0
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * The views are looked up on every access. Fields index 0 maps to the first input and index 1
     * to the second, so a third field would throw.
     */
    private val inputs get() = listOf(findViewById<EditText>(R.id.et_cert_first), findViewById<EditText>(R.id.et_cert_second))

    override fun initLayout() = R.layout.activity_cert_auth

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText(title)
            setLeftClickListener { finish() }
        }
        // The extra is parsed when present; otherwise the cached current user is converted to
        // JSON. With neither, user is null and the status falls back to 0.
        val user = (intent.getStringExtra("user")?.let { JSON.parseObject(it) } ?: JSON.toJSON(UserUtil.getCurrentUser(this))) as JSONObject?
        mStatus = user?.getIntValue("${kind}Status") ?: 0
        findViewById<TextView>(R.id.tv_cert_status).text = "认证状态：" + StatusUtil.getIdentityAuthStatus(mStatus)
        fields.forEachIndexed { i, (key, hint) ->
            inputs[i].hint = hint
            inputs[i].setText(user?.getString(key))
        }
        findViewById<View>(R.id.rl_cert_photo).setOnClickListener {
            if (!FastClickUtil.isFastClick()) CameraUtil.choosePicture(this, false, 1)
        }
        findViewById<View>(R.id.tv_commit).setOnClickListener { if (!FastClickUtil.isFastClick()) commitAuth() }
    }

    private fun commitAuth() {
        if (mStatus == 1) {
            centerShowWithGreyBg("您已认证通过，如需修改认证信息，请联系客服。")
            return
        }
        val params = mutableMapOf<String, Any?>()
        fields.forEachIndexed { i, (key, hint) ->
            val value = inputs[i].text.toString().trim()
            // This return leaves commitAuth, not just the loop, so the first empty input's hint is
            // shown and nothing is sent.
            if (value.isEmpty()) return centerShowWithGreyBg(hint)
            params[key] = value
        }
        if (mImageFileName == null) return centerShowWithGreyBg("请上传证明材料")
        // Sent as a one-element list holding the upload key.
        params["certPhotos"] = listOf(mImageFileName)
        // The request tag follows the kind, for example "educationAuth".
        RequestUtil(this, RequestParamsUtil(this).certAuth(kind, params)).sendRequest("${kind}Auth", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                centerShowWithGreyBg("提交成功")
                // Tells other screens to reload the user so the new status shows.
                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                finish()
            }

            override fun onRequestError() {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores any result that is not a media pick.
        if (resultCode != Const.CODE_RESULT_MEDIA || requestCode != Const.CODE_REQUEST_MEDIA) return
        // Only the first picked file is used. If no file comes back, there is no upload and the
        // screen does not change.
        val path = MediaSelector.obtainMediaFile(data)?.firstOrNull()?.filePath ?: return
        GlideUtil.loadImage(applicationContext, path, findViewById<ImageView>(R.id.iv_cert_photo))
        findViewById<View>(R.id.iv_add).visibility = View.GONE
        mLoadingDialog = LoadingDialog.Builder(this).cancelOutside(false).setMessage("上传中...").create()
        // The callback gives a key on success, or null with a response to show. A failed upload
        // keeps any earlier key.
        val started = QiNiuUtil.uploadImage(this, path) { key, response ->
            mLoadingDialog?.dismiss()
            if (key != null) mImageFileName = key else centerShowWithGreyBg(response?.toString() ?: "上传失败")
        }
        // The dialog is shown only when uploadImage reports that it started; the callback
        // dismisses it.
        if (started) mLoadingDialog?.show()
    }
}
