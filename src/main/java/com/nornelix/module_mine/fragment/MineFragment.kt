/*
 * Shows the signed-in user's own page: avatar, nickname, member number, VIP mark, four
 * verification statuses, an album grid and a grid of received gifts, all drawn by draw from the
 * current user. initView registers for EventBus, wires the rows and grids, and draws once from
 * whatever user is already available. A pull-down or an UPDATE_USER_INFO event runs loadUser,
 * which fetches the user, caches it under "currentUser" and redraws. Photos chosen from the album
 * cell or the face dialog return through onActivityResult and are uploaded. Each is then sent as a
 * face photo or as an album entry, depending on mFacePhoto, and the user is fetched again. Every
 * entry first passes isUser, which asks guests to register.
 */
package com.nornelix.module_mine.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.views.loading.LoadingDialog
import com.nornelix.module_base.adapter.PhotoAdapter
import com.nornelix.module_base.adapter.ReceivedGiftAdapter
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.StatusUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_mine.R
import com.nornelix.module_mine.activity.AuthApplyActivity
import com.nornelix.module_mine.activity.EditInfomationActivity
import com.nornelix.module_mine.activity.SettingActivity
import com.nornelix.module_mine.activity.TransactionRecordActivity
import com.nornelix.module_mine.activity.VideoAuthActivity
import com.nornelix.module_mine.activity.WechatAuthActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 我的：头像、昵称、会员号和会员；各项认证的状态；资料、认证、交易记录和设置的入口；相册和收到的礼物。
 * 下拉重新取用户信息；没有账号的访客点入口时请其注册
 */
class MineFragment : BaseFragment(), View.OnClickListener {
    /**
     * 人脸照片的相机文件：相机（请求 1998）返回时从这里取照片
     */
    var mCameraFile: File? = null
    /** 选的照片是人脸照片（否则加入相册） */
    private var mFacePhoto = false
    /**
     * Backs PhotoAdapter and is handed to the album screen; draw refills it in place so the
     * adapter keeps holding the same list.
     */
    private val photos = ArrayList<String>()
    /**
     * Backs ReceivedGiftAdapter the same way and is also refilled in place by draw.
     */
    private val gifts = mutableListOf<Gift>()
    /**
     * Created anew for each upload in onActivityResult and dismissed by whichever upload or
     * request callback ends that upload.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Assigned in initView; loadUser's callbacks end its refresh whether the load began with a
     * pull or with an event.
     */
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Sets the default header and footer for every SmartRefreshLayout, a static setting; doing it
     * in the constructor makes it apply before this fragment's layout is inflated.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MineRefreshHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(MineRefreshFooterCreator)
    }

    override fun initLayout() = R.layout.fragment_mine

    override fun initView() {
        // Paired with the unregister in onDestroy, so events reach this fragment from initView
        // until it is destroyed.
        EventBus.getDefault().register(this)
        val view = requireView()
        // Each row goes through the DotOnclickListener wrapper to onClick, which dispatches by view id.
        for (id in listOf(R.id.ll_edit_info, R.id.ll_setting, R.id.ll_auth_apply, R.id.ll_transaction_record, R.id.ll_wechat_auth,
                R.id.ll_video_auth, R.id.ll_identity_auth, R.id.ll_my_dynamic, R.id.ll_face_auth)) {
            view.findViewById<View>(id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        }
        view.findViewById<GridView>(R.id.gv_album).apply {
            adapter = PhotoAdapter(requireContext(), photos)
            // The first cell adds a photo; the others open the album.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                if (FastClickUtil.isFastClick() || !isUser()) return@OnItemClickListener
                if (position == 0) {
                    // Clears the face flag so the photo that comes back in onActivityResult is
                    // added to the album, not submitted as the face photo.
                    mFacePhoto = false
                    CameraUtil.choosePicture(requireActivity(), false, 1)
                } else {
                    // Hands over the whole photo list, so the album screen gets the same paths the
                    // grid shows.
                    ARouter.getInstance().build("/module_mine/albumList").withStringArrayList("imageList", photos).navigation()
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_gift).apply {
            // Four gifts per row.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = ReceivedGiftAdapter(requireContext(), R.layout.item_received_gift, gifts).apply {
                setOnItemClickListener(MineGiftItemClickListener())
            }
        }
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // A pull only starts the fetch; the redraw and the end of the refresh happen in loadUser's
        // callbacks.
        refreshLayout.setOnRefreshListener { loadUser() }
        // The first draw uses whatever user is available before any request answers; with none it
        // shows the not-logged-in text and empty lists.
        draw()
    }

    override fun onClick(v: View?) {
        // Same guard as the album grid: fast repeats and guests stop here, so none of the targets
        // below opens for a guest.
        if (FastClickUtil.isFastClick() || !isUser()) return
        when (v?.id) {
            R.id.ll_edit_info -> EditInfomationActivity.launch()
            R.id.ll_setting -> SettingActivity.launch()
            R.id.ll_auth_apply -> AuthApplyActivity.launch()
            R.id.ll_transaction_record -> TransactionRecordActivity.launch()
            R.id.ll_wechat_auth -> WechatAuthActivity.launch()
            // Passes the user's video, which is null when there is no user or no video.
            R.id.ll_video_auth -> VideoAuthActivity.launch(UserUtil.getCurrentUser(requireContext())?.video)
            R.id.ll_identity_auth -> ARouter.getInstance().build("/app/identityAuth").withInt("flag", 3).navigation()
            R.id.ll_my_dynamic -> ARouter.getInstance().build("/module_search/my_dynamic_list").navigation()
            // Opens the face dialog rather than a screen; the chosen or taken photo comes back in
            // onActivityResult.
            R.id.ll_face_auth -> showFaceDialog()
        }
    }

    /** 有账号时为 true；访客则请其注册 */
    private fun isUser(): Boolean {
        // Any current user counts; none of its fields is checked.
        if (UserUtil.getCurrentUser(requireContext()) != null) return true
        val dialog = PromptDialog()
        // Not cancelable, so the prompt closes only through one of its two buttons.
        dialog.isCancelable = false
        dialog.setTitle("提示")
        dialog.setMessage("一段美好的缘分需要一颗真诚的心，现在1秒的注册也许就会遇见一生真诚的Ta。（注册后才能更好的匹配同城异性）")
        dialog.setCancel("取消")
        dialog.setConfirm("去注册")
        dialog.setCancelClickListener(GoToRegisterCancelListener(dialog))
        dialog.setConfirmClickListener(GoToRegisterLoginListener(dialog))
        dialog.show(parentFragmentManager, "goToRegister")
        // Returns false at once; the button the guest picks never changes the result of this call.
        return false
    }

    /** 按缓存的用户画出本页 */
    private fun draw() {
        // draw also runs from request callbacks, which may arrive after the view is gone; then
        // nothing is drawn.
        val view = view ?: return
        val user = UserUtil.getCurrentUser(requireContext())
        // With no avatar URL the image view keeps whatever it already showed.
        user?.avatarUrl?.let { GlideUtil.loadImage(requireContext(), it, view.findViewById<ImageView>(R.id.iv_avatar)) }
        view.findViewById<TextView>(R.id.tv_nickname).text = user?.nickname ?: getString(R.string.not_logged_in)
        // Example: memID 1024 shows 会员号 1024; no user or no memID leaves the text empty.
        view.findViewById<TextView>(R.id.tv_member_id).text = user?.memID?.let { "会员号 $it" } ?: ""
        // Only vipStatus 1 shows the mark; a missing user or any other value hides it.
        view.findViewById<View>(R.id.tv_vip).visibility = if (user?.vipStatus == 1) View.VISIBLE else View.GONE
        // A missing user or status is passed as 0, here and in the next three lines.
        view.findViewById<TextView>(R.id.tv_identity_status).text = StatusUtil.getIdentityAuthStatus(user?.identityStatus ?: 0)
        view.findViewById<TextView>(R.id.tv_face_status).text = StatusUtil.getFaceStatusMsg(user?.faceStatus ?: 0)
        // The video status goes through the same mapping as the identity status.
        view.findViewById<TextView>(R.id.tv_video_status).text = StatusUtil.getIdentityAuthStatus(user?.video?.videoStatus ?: 0)
        view.findViewById<TextView>(R.id.tv_wechat_status).text = StatusUtil.getWechatStatus(user?.wxStatus ?: 0)
        // Cleared and refilled rather than replaced, because the adapter holds this very list.
        photos.clear()
        photos.addAll(user?.albums ?: listOf())
        (view.findViewById<GridView>(R.id.gv_album).adapter as PhotoAdapter).notifyDataSetChanged()
        gifts.clear()
        gifts.addAll(user?.receivedGifts ?: listOf())
        view.findViewById<RecyclerView>(R.id.rv_gift).adapter?.notifyDataSetChanged()
        // The empty note follows the gift list: no user or no gifts shows it.
        view.findViewById<View>(R.id.tv_no_gift).visibility = if (gifts.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadUser() {
        // The fragment may already be detached when this runs, for example after an event; then
        // nothing is requested.
        val context = context ?: return
        RequestUtil(context, RequestParamsUtil(context).getUserInfo(null)).sendRequest("getUserInfo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Stores the parsed user under "currentUser" and only then draws, so the redraw
                // comes after the cache holds the new data.
                CacheUtil.putObject(context, "currentUser", JSON.parseObject(data, User::class.java))
                draw()
                // Ends the refresh as a success; the same call is made when the load came from an
                // event rather than a pull.
                refreshLayout.finishRefresh(true)
            }

            override fun onRequestError() {
                // On failure only the spinner stops, marked as failed; the cache and the screen
                // stay as they were.
                refreshLayout.finishRefresh(false)
            }
        })
    }

    /** 人脸照片：拍照或从相册选 */
    private fun showFaceDialog() {
        // Set before the dialog opens so a photo taken or chosen through it is submitted as the
        // face photo; the album cell clears it again.
        mFacePhoto = true
        // The second argument is true only when the user's gender is 1; a missing user or any
        // other gender passes false.
        val dialog = HeadAuditDialog(1, UserUtil.getCurrentUser(requireContext())?.gender == 1)
        dialog.setOnItemClickListener(FaceAuthDialogListener(this, dialog))
        dialog.show(parentFragmentManager, "faceAuth")
    }

    /**
     * 首页转来的照片：相册选的，或相机拍的（请求 1998）；压缩、上传，再作为人脸照片提交或加入相册
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = when {
            // Only the first chosen file is used.
            resultCode == Const.CODE_RESULT_MEDIA && requestCode == Const.CODE_REQUEST_MEDIA -> MediaSelector.obtainMediaFile(data)?.firstOrNull()?.filePath
            // If mCameraFile is still null, the camera result yields no path and is ignored.
            resultCode == Activity.RESULT_OK && requestCode == 1998 -> mCameraFile?.absolutePath
            else -> null
        } ?: return
        val context = requireContext()
        // An outside touch cannot dismiss it; only the callbacks below close it.
        mLoadingDialog = LoadingDialog.Builder(context).cancelOutside(false).setMessage("上传中...").create()
        // uploadImage returns whether the upload started; its callback receives the stored key, or
        // null together with an error response.
        val started = QiNiuUtil.uploadImage(requireActivity(), path) { key, response ->
            if (key == null) {
                mLoadingDialog?.dismiss()
                // Shows the response text, or 上传失败 when there is none, and stops; nothing is
                // submitted.
                return@uploadImage context.centerShowWithGreyBg(response?.toString() ?: "上传失败")
            }
            val request = RequestParamsUtil(context)
            // mFacePhoto, as last set by the album cell or the face dialog, decides whether the
            // key goes in as the face photo or as a one-item album update.
            RequestUtil(context, if (mFacePhoto) request.faceAuth(key) else request.updateAlbum(listOf(key)))
                .sendRequest("uploadPhoto", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        mLoadingDialog?.dismiss()
                        // Fetches the user again so the new album photo or face status is drawn.
                        loadUser()
                    }

                    override fun onRequestError() {
                        // On failure the dialog closes and the page is not refreshed.
                        mLoadingDialog?.dismiss()
                    }
                })
        }
        // The dialog appears only when the upload started; otherwise it is never shown.
        if (started) mLoadingDialog?.show()
    }

    /**
     * 2：用户信息已更新，如下拉一样重新取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // All other event types are ignored.
        if (event.eventType == MessageEvent.UPDATE_USER_INFO) loadUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
