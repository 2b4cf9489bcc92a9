/*
 * Shows the app version and five tappable entries. All five taps end in one onClick that
 * dispatches on view id. Each branch ignores a tap that FastClickUtil reports as too quick, then
 * opens an ARouter route. Two entries open the webview route with a bundled asset page, and three
 * open the website route with a content string and a title.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.utils.AppUtil
import com.jaeger.library.StatusBarUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_mine.R

import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity(), View.OnClickListener {

    override fun initLayout(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Makes the status bar translucent with alpha 0 and offsets titleView so the bar does not
        // cover it.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleView)
        // The label reads "当前版本：" followed by the version from AppUtil.
        tvVersion.text = "当前版本：" + AppUtil.getAppVersion(this)
        // Each of the five views gets the listener that DotOnclickListener returns for this
        // activity.
        tvUserAgreement.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvPrivacyStattement.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvServiceQrcode.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvWechatPublicAddress.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvWebsite.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, so no branch matches, and ids not listed here are ignored.
        when (view?.id) {
            R.id.tvUserAgreement -> {//用户协议
                // isFastClick returning true means the tap came too soon after the previous one,
                // so no navigation happens.
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/app/activity_webview")
                            .withString("url", "file:///android_asset/user_agreement.html")
                            .withString("title", "用户协议").navigation()
                }
            }
            R.id.tvPrivacyStattement -> {//隐私声明
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/app/activity_webview")
                            .withString("url", "file:///android_asset/privacy_statement.html")
                            .withString("title", "隐私声明").navigation()
                }
            }
            R.id.tvServiceQrcode -> {//客服微信
                if (!FastClickUtil.isFastClick()) {
                    // One website route takes both plain account names here and a URL in the 官网
                    // branch, so that screen receives content that is not always a link.
                    ARouter.getInstance().build("/module_mine/website")
                            .withString("content", "examplesupport")
                            .withString("title", "客服微信").navigation()
                }
            }
            R.id.tvWechatPublicAddress -> {//微信公众号
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/module_mine/website")
                            .withString("content", "exampleofficial")
                            .withString("title", "微信公众号").navigation()
                }
            }
            R.id.tvWebsite -> {//官网
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/module_mine/website")
                            .withString("content", "http://www.company-site.example")
                            .withString("title", "官网").navigation()
                }
            }
        }
    }

    companion object {
        /**
         * Opens this screen by route path, with no extras.
         */
        fun launch() {
            ARouter.getInstance().build("/module_mine/aboutUs").navigation()
        }
    }
}
