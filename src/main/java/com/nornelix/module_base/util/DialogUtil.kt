/*
 * Builds and shows the app's prompt dialogs from one singleton: permission, profile-completion,
 * payment, agreement and photo-upload prompts. Most methods fill in a fresh PromptDialog (two
 * buttons) or ConfirmDialog (one button), pass that dialog instance to a dedicated listener
 * object, and show it through the caller's support fragment manager under a fixed tag. Three
 * dialogs are held in fields (completedDialog, doubleBtnDialog, mUploadPicDialog), so repeat calls
 * can be skipped and later dismiss methods can reach them. updateFlag adds a network step: it
 * shows a loading dialog, posts the user id on an io thread, and hands the loading dialog and a
 * prompt to an observer that runs on the main thread.
 */
package com.nornelix.module_base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hzy.request.Request
import com.hzy.views.loading.LoadingDialog
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.dialog.ConfirmDialog
import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_base.dialog.PermissionTipDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.dialog.PromptWhiteDialog
import com.nornelix.module_base.service.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.RequestBody

object DialogUtil {


    /**
     * Holds the last dialog built by showCompletedMaterial. It is checked there so that a second
     * call does not stack a new dialog on one still showing.
     */
    var completedDialog: PromptDialog? = null

    /**提示完善个人择偶标准
     *
     */
    fun showToFinishMateDetailInfoDialog(context: Context) {
        // Each show* method follows the same order: build the dialog, set its texts and listeners,
        // then call show() last so the dialog is fully set up before the fragment manager displays
        // it. The cast of context to AppCompatActivity is a precondition: any other Context type
        // throws ClassCastException.
        PromptDialog().apply {
            // With isCancelable false, the back key and outside touches do not close the dialog,
            // so only its buttons end it.
            isCancelable = false
            setTitle("提示")
            setMessage("基于真诚公平的原则，你必须完善自己的择偶标准后才能查看")
            setCancel("取消")
            setConfirm("去完善")
            // Each listener gets the dialog itself (this inside apply), so its click code has a
            // handle on the dialog it belongs to.
            setCancelClickListener(
                ToFinishMateDetailCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                ToFinishMateDetailConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showToFinishMateDetailInfoDialog")
        }
    }

    /**身份认证提示弹窗
     *
     */
    fun showIdentityAuthedDialog(context: Context) {
        PromptDialog().apply {
            // Passing false switches off the dialog's centred layout for the message, which here
            // is a longer status text from StatusUtil.
            isCenterShowMessage(false)
            setCancelable(false)
            setTitle("提示")
            // The message and the confirm label both come from StatusUtil for the given context,
            // so the wording follows the user's current identity status.
            setMessage(StatusUtil.getIdentityStatusTipsMessage(context))
            setCancel("取消")
            setConfirm(StatusUtil.getIdentityStatusBtnText(context))
            setCancelClickListener(IdentityAuthedCancelListener(this))
            setConfirmClickListener(IdentityAuthedConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showIdentityAuthedDialog")
        }

    }

    /** 头像审核未通过弹窗
     */
    fun showAvatarAuditNotPassDialog(context: Context) {
        PromptDialog().apply {
            isCenterShowMessage(false)
            setTitle("提示")
            setMessage("您的头像未通过审核，请重新完善!")
            setCancel("取消")
            setConfirm("去完善")
            setCancelable(false)
            setCancelClickListener(AvatarAuditNotPassCancelListener(this))
            setConfirmClickListener(
                AvatarAuditNotPassConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "avatarAudit")
        }
    }

    /** 引导去注册
     *
     *  @param context
     */
    fun showGoToRegister(context: Context) {
        PromptDialog().apply {
            isCenterShowMessage(false)
            setCancelable(false)
            setTitle("提示")
            setMessage("一段美好的缘分需要一颗真诚的心，现在1秒的注册也许就会遇见一生真诚的Ta。（注册后才能更好的匹配同城异性）")
            setCancel("取消")
            setConfirm("去注册")
            setCancelClickListener(GoToRegisterCancelListener(this))
            setConfirmClickListener(
                GoToRegisterConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "goToRegister")
        }
    }

    /*** 自己微信未认证时弹窗
     *
     *  @param wxStatus 微信状态，2 为审核失败
     */
    fun showSelfWechatUnAuthedDialog(context: Context, wxStatus: Int?) {
        // Only wxStatus 2 selects the review-failed text. null and every other value fall through
        // to the general upload prompt, so a status of 0 or null gives the same dialog.
        val message = when (wxStatus) {
            2 -> {
                "您提交的微信审核失败，基于公平原则，您需要重新提交上传"
            }

            else -> {
                "基于公平原则，你需要上传自己的微信二维码后，才能查看对方的微信并添加为好友"
            }
        }

        PromptDialog().apply {
            setCancelable(false)
            setTitle("提示")
            setMessage(message)
            setCancel("取消")
            setConfirm("去完善微信")
            setCancelClickListener(SelfWechatUnAuthedCancelListener(this))
            setConfirmClickListener(
                SelfWechatUnAuthedConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showSelfWechatUnAuthedDialog")
        }
    }

    /**提示置顶
     *
     */
    fun showHomeTopTipInfoDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("我们欣赏足够真诚的您。当您认真完善您的信息资料和认证后，即有机会免费在这里展现，亦可完善资料后直接向客服申请。")
            setCancel("取消")
            setConfirm("去完善")
            setCancelClickListener(
                HomeTopTipInfoCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                HomeTopTipInfoConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showHomeTopTipInfoDialog")
        }
    }

    /**去动态完善提示
     *
     */
    fun showDynamicTipInfoDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("真恋爱，诚相亲。我们欢迎每一个真诚的您。认真完善资料，头像相册、自我介绍、择偶标准新详细资料、微信以及认证等。即有机会免费出现在这里，也可完善后向客服直接申请。")
            setCancel("取消")
            setConfirm("去完善")
            setCancelClickListener(
                DynamicTipInfoCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                DynamicTipInfoConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showDynamicTipInfoDialog")
        }
    }

    /*** 提示认证
     *
     */
    fun showDynamicTopTipInfoDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("真恋爱，诚相亲。我们欢迎每一个真诚的您。您现在去完善职业、学历、车辆、房产中任意两项即有机会出现在这里，认证越多，曝光越高。")
            setCancel("取消")
            setConfirm("去认证")
            setCancelClickListener(
                DynamicTopTipInfoCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                DynamicTopTipInfoConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showDynamicTopTipInfoDialog")
        }
    }

    /**提示完善详细资料
     *
     */
    fun showToFinishDetailInfoDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("基于真诚公平的原则，你必须完善自己的详细信息后才能查看")
            setCancel("取消")
            setConfirm("去完善")
            setCancelClickListener(
                ToFinishDetailCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                ToFinishDetailConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showToFinishDetailInfoDialog")
        }
    }

    /**视频认证弹窗
     *
     * @param onClickListener
     */
    fun showVideoAuthDialog(context: Context, onClickListener: View.OnClickListener) {
        // Unlike most prompts here, the confirm listener also gets the caller's onClickListener,
        // so the caller supplies what happens after confirm.
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("基于真诚公平的原则，您必须通过真人视频认证后才能查看")
            setCancel("取消")
            setConfirm("去完善")
            setCancelClickListener(VideoAuthCancelListener(this))
            setConfirmClickListener(
                VideoAuthConfirmListener(
                    onClickListener,
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showVideoAuthDialog")
        }
    }

    /**自己微信下架时弹窗
     *
     */
    fun showSelfWechatTakeOffDialog(context: Context) {
        // ConfirmDialog has only a confirm button, so no cancel text or cancel listener is set.
        ConfirmDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("您的微信已下架，基于公平原则，你需要开启后，才能查看对方的微信")
            setConfirm("好，我知道了")
            setConfirmClickListener(SelfWechatTakeOffConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showSelfWechatTakeOffDialog")
        }
    }

    /**对方微信下架时弹窗
     *
     */
    fun showOtherWechatTakeOffDialog(context: Context) {
        ConfirmDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("对方微信已下架，暂时无法查看")
            setConfirm("好，我知道了")
            setConfirmClickListener(OtherWechatTakeOffConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showOtherWechatTakeOffDialog")
        }
    }

    /**对方微信未认证时弹窗
     *
     */
    fun showOtherWechatUnAuthedDialog(context: Context) {
        ConfirmDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("对方微信二维码未提交或正在审核中，请稍后再试")
            setConfirm("好，我知道了")
            setConfirmClickListener(OtherWechatUnAuthedConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showOtherWechatUnAuthedDialog")
        }
    }

    /**单一提示弹窗
     *
     * @param msg 提示内容
     */
    fun showTipsDialog(context: Context, msg: String) {
        // The message comes from the caller, and the confirm label is a plain OK rather than the
        // acknowledgement text used by the other single-button dialogs.
        ConfirmDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage(msg)
            setConfirm("确定")
            setConfirmClickListener(TipsConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showTipsDialog")
        }
    }

    /**
     * 去填写自我介绍
     */
    fun showToWriteIntroductionDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("基于公平原则，你需要填写自己的自我介绍后，才能查看对方的自我介绍")
            setCancel("取消")
            setConfirm("去填写")
            setCancelClickListener(
                ToWriteIntroductionCancelListener(
                    this
                )
            )
            setConfirmClickListener(
                ToWriteIntroductionConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showToWriteIntroductionDialog")
        }
    }

    /**去上传三张照片
     *
     */
    fun showPhotosDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("基于真诚的原则，查看前，Ta希望你至少上传3张照片")
            setCancel("取消")
            setConfirm("去上传")
            setCancelClickListener(PhotosCancelListener(this))
            // The confirm listener also receives the context, which the other listeners in this
            // file do not get.
            setConfirmClickListener(
                PhotosConfirmListener(
                    context,
                    this
                )
            )

            show((context as AppCompatActivity).supportFragmentManager, "showPhotosDialog")
        }
    }

    /**开通VIP
     *
     */
    fun showOpenVIP(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("为了真诚公平和防止短信骚扰，勾选此项功能需要开通VIP即可免费使用。（开通VIP后还特享另外十一项特权）")
            setCancel("取消")
            setConfirm("去了解")
            setCancelClickListener(OpenVipCancelListener(this))
            setConfirmClickListener(OpenVipConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showOpenVIP")
        }
    }

    /**去支付
     *
     */
    fun showDepositDialog(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("您的免费使用次数体验已经用完。为了保证用户真诚交友，过滤广告，酒托等，现在需要提交认证费用，保证交友环境真实靠谱。产品内测期，原价99，现在仅需19.9元。")
            setCancel("取消")
            setConfirm("去支付")
            setCancelClickListener(DepositCancelListener(this))
            setConfirmClickListener(DepositConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showDepositDialog")
        }
    }

    /**去支付或完善资料
     *
     */
    fun showPayOrCompleteMaterial(context: Context) {
        PromptDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage("心悦平台特别欢迎真诚的您。现在只需要去【我的】页面完善【微信】/【相册】/【个人介绍】/【详细资料】/【择偶标准】五项内容，即可再减免10元，只需9.9元认证费。")
            // The cancel button carries the pay-now option here, so the cancel listener handles
            // that choice, not a plain close.
            setCancel("19.9支付")
            setConfirm("去完善")
            setCancelClickListener(PayOrCompleteCancelListener(this))
            // Gets the context as well as the dialog, like PhotosConfirmListener.
            setConfirmClickListener(
                PayOrCompleteConfirmListener(
                    context,
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showPayOrCompleteMaterial")
        }
    }

    /**更新flag
     *
     * @param dialog
     */
    fun updateFlag(context: Context, dialog: PromptDialog) {
        // The loading dialog is shown before the request starts and is handed to
        // UpdateFlagObserver with the request. cancelOutside(false) keeps taps outside from
        // closing it while the call runs.
        val dialogLoading = LoadingDialog.Builder(context)
            .cancelOutside(false)
            .setMessage("加载中...")
            .create()
        dialogLoading.show()
        // A new ApiService is built on every call rather than kept in a field.
        val mApiService: ApiService = Request.Builder()
            .baseUrl("https://api.app-service.example/")
            .create(ApiService::class.java)

        val params = ParamsUtil.getPublicParams(context)
        val user = UserUtil.getCurrentUser(context)
        // If no user is stored, getCurrentUser gives null, and userId is put into the params as
        // null.
        params["userId"] = user?.userId
        val requestBody: RequestBody = ParamsUtil.packageParams(params)

        val token = UserUtil.getAuthToken(context)
        // A missing token is sent as an empty string rather than skipping the call. The request
        // runs on Schedulers.io(), and because of observeOn every callback of UpdateFlagObserver
        // runs on the Android main thread, where it may touch the dialogs.
        mApiService.clickCompleteInfo(token ?: "", requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateFlagObserver(dialogLoading, context, dialog))
    }

    /**完善资料弹窗
     *
     * @param context
     * @param msg
     */
    fun showCompletedMaterial(context: Context, msg: String) {
        // Returns early only when a previous dialog exists and its inner Dialog is still showing.
        // If the fragment's dialog is null or hidden, a fresh PromptDialog replaces the old
        // reference.
        if (completedDialog?.dialog != null && completedDialog?.dialog!!.isShowing) {
            return
        }
        completedDialog = PromptDialog()
        completedDialog?.apply {
            isCancelable = false
            setTitle("提示")
            setMessage(msg)
            setCancel("取消")
            setConfirm("去支付")
            // These listeners are passed as objects without the dialog instance. They can reach
            // the dialog through completedDialog.
            setCancelClickListener(CompletedMaterialCancelListener)
            setConfirmClickListener(CompletedMaterialConfirmListener)

            show((context as AppCompatActivity).supportFragmentManager, "showCompletedMaterial")
        }

    }

    /**提示弹窗
     *
     * @param context
     * @param message
     */
    fun showTipMessageDialog(context: Context, message: String) {
        ConfirmDialog().apply {
            isCancelable = false
            setTitle("提示")
            setMessage(message)
            setConfirm("好，我知道了")
            setConfirmClickListener(TipMessageConfirmListener(this))
            show((context as AppCompatActivity).supportFragmentManager, "showTipMessageDialog")
        }
    }

    /**
     * While this is non-null, showDoubleBtnTipsDialog shows nothing. dismissDoubleMsgDialog resets
     * it to null.
     */
    var doubleBtnDialog: PromptDialog? = null

    /**显示双按钮弹窗
     *
     * @param context
     * @param msg
     * @param listener
     */
    fun showDoubleBtnTipsDialog(context: Context, msg: String, listener: View.OnClickListener) {
        // The guard is on the reference, not on whether the dialog is visible. A dialog closed in
        // some other way keeps blocking later calls until dismissDoubleMsgDialog runs.
        if (doubleBtnDialog != null) {
            return
        }
        doubleBtnDialog = PromptDialog()
        doubleBtnDialog?.apply {
            isCancelable = false
            setTitle("提示")
            setMessage(msg)
            setCancel("取消")
            setConfirm("确定")
            setCancelClickListener(DoubleBtnTipsCancelListener)
            // The caller's listener is wrapped for the confirm button. The cancel listener is a
            // shared object that receives nothing from the caller.
            setConfirmClickListener(DoubleBtnTipsConfirmListener(listener))
            show((context as AppCompatActivity).supportFragmentManager, "showDoubleBtnTipsDialog")
        }
    }

    /**关闭双按钮弹窗
     *
     */
    fun dismissDoubleMsgDialog() {
        // Dismisses the dialog and then clears the field. This pair is what lets the next
        // showDoubleBtnTipsDialog call display again.
        if (doubleBtnDialog != null) {
            doubleBtnDialog?.dismiss()
            doubleBtnDialog = null
        }
    }

    /**头像审核弹窗
     *
     * @param activity
     * @param dialogType  弹窗类型
     * @param isMan
     */
    fun showHeadAuditDialog(
        activity: FragmentActivity,
        dialogType: Int,
        isMan: Boolean,
        callBack: CameraCallBack
    ) {
        // dialogType and isMan are passed straight to HeadAuditDialog. The item listener gets the
        // activity, the camera callback and the dialog, so it can report a captured file back
        // through callBack.
        val dialog = HeadAuditDialog(dialogType, isMan)
        dialog.isCancelable = false
        dialog.setOnItemClickListener(HeadAuditItemClickListener(activity, callBack, dialog))
        dialog.show(activity.supportFragmentManager, "headAudit")
    }

    /**
     * Shared by showUploadPicDialog and IUploadPicCallback. It is replaced on every
     * showUploadPicDialog call, so it always refers to the most recently built upload dialog.
     */
    internal var mUploadPicDialog: Dialog? = null

    /**每次取照片回传
     *
     * @param file
     */
    interface CameraCallBack {
        /**
         * Gets the chosen image as a File.
         */
        fun getCameraFile(file: File)
    }

    /**头像上传弹窗dialog 点击事件回传
     *
     */
    interface IUploadPicCallback {
        /**
         * openAlbum and openCamera forward the current mUploadPicDialog to selectPic and takePic.
         * All methods have empty defaults, so an implementer overrides only the actions it needs.
         */
        fun openAlbum() = selectPic(mUploadPicDialog)
        fun openCamera() = takePic(mUploadPicDialog)
        fun takePic(dialog: Dialog?) {}
        fun selectPic(dialog: Dialog?) {}
        fun selectVideo(dialog: Dialog?) {}
    }

    /**
     * 显示上传头像的dialog
     *
     * @param activity          容器activity
     * @param upClick （接口回传）
     */
    fun showUploadPicDialog(activity: Activity, upClick: IUploadPicCallback) {
        // A plain Dialog themed with uploadDialogTheme, not a fragment dialog, so it is not
        // restored by the fragment manager and lives only through this field.
        mUploadPicDialog = Dialog(activity, R.style.uploadDialogTheme)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_pic, null)
        val openAlbum = view.findViewById<TextView>(R.id.btn_open_album)
        // Each button's handler is wrapped by DotOnclickListener.getDotOnclickListener before it
        // is registered; the album and camera actions receive upClick.
        openAlbum.setOnClickListener(DotOnclickListener.getDotOnclickListener(UploadPicAlbumListener(upClick)))
        val openCamera = view.findViewById<TextView>(R.id.btn_open_camera)
        openCamera.setOnClickListener(DotOnclickListener.getDotOnclickListener(UploadPicCameraListener(upClick)))
        view.findViewById<TextView>(R.id.btn_select_video).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            // The dialog is dismissed before selectVideo is called. The callback still gets the
            // same non-null reference, now no longer showing.
            mUploadPicDialog?.dismiss()
            upClick.selectVideo(mUploadPicDialog)
        }))
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                UploadPicCancelListener
            )
        )
        // The content view must be set before the window attributes below are read and changed, so
        // the measured layout belongs to this dialog.
        mUploadPicDialog?.setContentView(view)

        //将属性设置给窗体
        val dialogWindow = mUploadPicDialog?.window
        // Gravity.BOTTOM with x and y of 0 anchors the window to the bottom edge, spanning the
        // full screen width from displayMetrics.
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow?.attributes
        lp?.x = 0
        lp?.y = 0
        lp?.width = activity.resources.displayMetrics.widthPixels
        // measure(0, 0) passes an UNSPECIFIED spec with size 0 for both axes, so measuredHeight is
        // the layout's natural height. That height becomes the window height, so the sheet is
        // exactly as tall as its buttons.
        view.measure(0, 0)
        lp?.height = view.measuredHeight
        // Alpha 0.9 makes the whole window slightly see-through. The edited attributes only take
        // effect when they are assigned back to the window on the next line.
        lp?.alpha = 0.9f
        dialogWindow?.attributes = lp
        mUploadPicDialog?.show()
    }

    /**隐藏上传头像弹窗dialog
     * 完毕后删除
     */
    fun dismissUploadPicDialog() {
        // Dismisses and clears only when the dialog is showing. If it exists but is already
        // hidden, the reference stays set until the next showUploadPicDialog replaces it.
        if (mUploadPicDialog != null) {
            if (null != mUploadPicDialog && mUploadPicDialog!!.isShowing) {
                mUploadPicDialog!!.dismiss()
                mUploadPicDialog = null
            }
        }
    }

    /**
     * Shows the user-agreement and privacy consent dialog. The caller's listeners are wrapped
     * together with the dialog, and the two bracketed document names are coloured and made
     * clickable.
     */
    fun showAgreementDialog(
        context: FragmentActivity,
        cancelClickListener: View.OnClickListener,
        confirmClickListener: View.OnClickListener
    ) {
        val message =
            "请你务必审慎阅读、充分理解\"用户协议”和\"隐私声明”各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置\"中关于我们查看、变更、删除个人信息并管理你的授权。\n\n你可阅读《用户协议》和《隐私声明》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"
        // 协议名称着色并可点击
        val spannMessage = SpannableString(message)
        // The span range is indexOf(name) to indexOf(name) + 6, because each bracketed name has
        // six characters: the two book-title marks plus four characters. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text typed at the start joins the span and text typed at the
        // end does not.
        spannMessage.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_dda658)),
            message.indexOf("《用户协议》"),
            message.indexOf("《用户协议》") + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannMessage.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_dda658)),
            message.indexOf("《隐私声明》"),
            message.indexOf("《隐私声明》") + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The clickable spans cover the same ranges as the colour spans, so the coloured text is
        // exactly what reacts to taps. Each span gets the activity so it can act when tapped.
        spannMessage.setSpan(
            AgreementUserProtocolSpan(context),
            message.indexOf("《用户协议》"),
            message.indexOf("《用户协议》") + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannMessage.setSpan(
            AgreementPrivacySpan(context),
            message.indexOf("《隐私声明》"),
            message.indexOf("《隐私声明》") + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val promptWhiteDialog = PromptWhiteDialog()
        promptWhiteDialog.setTitle("用户协议和隐私声明")
        // The styled text goes through setMessageCharSequence rather than setMessage, which takes
        // a plain String and would drop the spans.
        promptWhiteDialog.setMessageCharSequence(spannMessage)
        promptWhiteDialog.setCancel("暂不使用")
        promptWhiteDialog.setConfirm("同意")
        // Consent cannot be skipped by back key or outside tap; one of the two buttons must be
        // chosen.
        promptWhiteDialog.isCancelable = false
        promptWhiteDialog.setCancelClickListener(
            AgreementCancelListener(
                promptWhiteDialog,
                cancelClickListener
            )
        )
        promptWhiteDialog.setConfirmClickListener(
            AgreementConfirmListener(
                promptWhiteDialog,
                confirmClickListener
            )
        )
        promptWhiteDialog.show(context.supportFragmentManager, "showDialog")
    }

    fun showPermissionTipDialog(
        context: FragmentActivity,
        confirmClickListener: View.OnClickListener
    ) {
        // PermissionTipDialog gets the activity and the caller's confirm listener in its
        // constructor. It uses the same show tag as the agreement dialog.
        val dialog = PermissionTipDialog(context, confirmClickListener)
        dialog.isCancelable = false
        dialog.show(context.supportFragmentManager, "showDialog")
    }

    /**
     * Unlike the other prompts, the texts come from string resources. isCert chooses between two
     * confirm labels, while the caller supplies the message.
     */
    fun showQuestionInfoDialog(context: Context, tipMessage: String, isCert: Boolean) {
        PromptDialog().apply {
            isCancelable = false
            setTitle(context.getString(R.string.home_special_column_dialog_title))
            setCancel(context.getString(R.string.home_special_column_dialog_cancel))
            if (isCert) {
                setConfirm(context.getString(R.string.home_special_column_confirm_cert))
            } else {
                setConfirm(context.getString(R.string.home_special_column_confirm_other))
            }
            setMessage(tipMessage)
            // Both listeners get the dialog only. The isCert choice affects the label alone and is
            // not passed on to the listeners.
            setCancelClickListener(QuestionInfoCancelListener(this))
            setConfirmClickListener(
                QuestionInfoConfirmListener(
                    this
                )
            )
            show((context as AppCompatActivity).supportFragmentManager, "showQuestionInfoDialog")
        }
    }
}
