/*
 * Shows a paged, pull-to-refresh list of posts and lets a user who passes the user checks open
 * messages or start publishing one. initView attaches the presenter, registers for EventBus, wires
 * the title buttons and starts the first refresh. The presenter answers through setDynamicData or
 * setRequestError. The shared isRefresh and pageIndex fields decide whether an answer replaces the
 * list or adds a page. Photos, picked images and recorded video return through onActivityResult,
 * which closes the remembered dialog and hands the paths to the publish screen. detailsPosition
 * remembers the opened post so that an EventBus update can replace that one row.
 */
package com.nornelix.module_search.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.hzy.camera.AndroidCamera
import com.hzy.camera.CameraRate
import com.hzy.camera.VideoActivity
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.FileUtil
import com.hzy.utils.AppUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.navigation.badge.Badge
import com.nornelix.module_base.navigation.badge.BadgeView
import com.nornelix.module_base.recyclerview.ItemDecoration
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.shielding.ShieldingUser
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.MediaUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_search.R
import com.nornelix.module_search.adapter.DynamicAdapter
import com.nornelix.module_search.bean.DynamicListBean
import com.nornelix.module_search.dynamic.DynamicDetailsActivity
import com.nornelix.module_search.dynamic.DynamicMessageActivity
import com.nornelix.module_search.dynamic.SendDynamicActivity
import java.io.File
import kotlinx.android.synthetic.main.fragment_dynamic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.project.module_media_select.MediaConst

class DynamicFragment : BaseFragment(), DynamicContract.IDynamicView {
    /**
     * Created in initView and detached in onDestroy; because it is nullable, request calls made
     * before initView do nothing.
     */
    private var presenter: DynamicPresenter? = null
    var mAdapter: DynamicAdapter? = null
    /**
     * Index into dynamicList of the post last opened; onMessageEvent overwrites this slot when an
     * updated post comes back.
     */
    var detailsPosition: Int = 0
    /**
     * One-based page number: a refresh resets it to 1, loading more raises it before the request,
     * and a failed load lowers it again.
     */
    private var pageIndex = 1
    /**
     * 动态列表数据
     */
    private var dynamicList: MutableList<DynamicListBean.ListBean> = ArrayList()
    /**
     * Assigned in initView; unread-count events set its number.
     */
    private lateinit var dynamicBadge: Badge

    /**
     * 数据刷新类型（上拉加载、下拉刷新）
     */
    private var isRefresh = true

    /**
     * Runs on every construction of this fragment and replaces the process-wide default header and
     * footer for refresh layouts created afterwards, each with a 100 ms finish animation.
     */
    init {
        // 全局默认的刷新头和加载尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(android.R.color.white, android.R.color.black)
            ClassicsHeader(context).setFinishDuration(100)
        })
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setFinishDuration(100).setDrawableSize(20f)
        })
    }

    override fun initLayout(): Int {
        return R.layout.fragment_dynamic
    }

    override fun initView() {
        presenter = DynamicPresenter()
        presenter?.attach(this)
        // Starts empty; the media selector receives it as the previous selection.
        mCheckMediaFileData= ArrayList()
        EventBus.getDefault().register(this)
        //状态栏高度
        val linearParams: LinearLayout.LayoutParams = fakeStatusBar.layoutParams as LinearLayout.LayoutParams
        // The fake bar is sized to the real status bar height; the !! throws if the fragment has
        // no activity at this point.
        linearParams.height = activity?.let {
            AppUtil.getStatusBarHeight(
                    it
            )
        }!!
        fakeStatusBar.layoutParams = linearParams

        // The badge sits on the left title text and starts at zero until an unread-count event
        // arrives.
        dynamicBadge= BadgeView(activity!!)
                .bindTargetView(titleView.getLeftText())
                .setBadgeCount(0)
                .setGravityOffset(5f, 5f, true)
        titleView.setLeftClickListener(View.OnClickListener {
            // 点击消息
            if (FastClickUtil.isFastClick()) {
                return@OnClickListener
            }
            // Both checks must pass in this order, approval and then pairing, before anything is
            // opened; a failing check simply returns.
            activity!!.let { item ->
                // 跳过未登录和未成功授权的用户
                if (!UserUtil.isAuditSuccessUser(item)) {
                    return@OnClickListener
                }
                // 跳过未配对成功的用户
                if (!UserUtil.isChoosingSpouseSuccess(item)) {
                    return@OnClickListener
                }
                //跳转消息界面
                DynamicMessageActivity.launch()
            }
        })
        titleView.setRightClickListener(View.OnClickListener {
            // The right button applies the same tap guard and user checks before it shows the
            // publish dialog.
            if (FastClickUtil.isFastClick()) {
                return@OnClickListener
            }

            activity!!.let { item ->
                // 跳过未登录和未成功授权的用户
                if (!UserUtil.isAuditSuccessUser(item)) {
                    return@OnClickListener
                }
                // 跳过未配对成功的用户
                if (!UserUtil.isChoosingSpouseSuccess(item)) {
                    return@OnClickListener
                }
                //弹出发布动态弹框
                setDynamicDialog()
            }
        })

        // 长按右侧按钮，不弹框，直接跳转发布动态页面
        titleView.setRightOnLongClickListener(View.OnLongClickListener {
            // 跳过未登录和未成功授权的用户
            activity!!.let { item ->
                if (!UserUtil.isAuditSuccessUser(item)) {
                    return@OnLongClickListener false
                }
                // 跳过未配对成功的用户
                if (!UserUtil.isChoosingSpouseSuccess(item)) {
                    return@OnLongClickListener false
                }

                // Publishing starts with no images and an empty video path. The long press is then
                // consumed, so no click opens the publish dialog as well; a gated press is not.
                SendDynamicActivity.launch(ArrayList(),"")
                return@OnLongClickListener true
            }
            false
        })

        // The list is vertical, with a 20-unit gap in the colour color_F4F4F4 drawn between rows.
        rv_dynamic.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        rv_dynamic.addItemDecoration(ItemDecoration(RecyclerView.VERTICAL, resources.getColor(R.color.color_F4F4F4,null), 20))
        rv_dynamic.itemAnimator = DefaultItemAnimator()

        // Starts the first load, which goes through onRefreshData; load-more stays off while the
        // rows do not fill the screen.
        refreshLayout.autoRefresh()
        // 内容不足一屏时不允许上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener { onRefreshData() }
        refreshLayout.setOnLoadMoreListener { onLoadMoreData() }

    }

    /**
     * 创建发布动态弹框，由此弹框跳转照片和视频
     */
    private fun setDynamicDialog() {
        // Each option keeps the dialog in mCameraDialog and leaves it open, so that
        // onActivityResult can dismiss it once the chosen media comes back.
        DialogUtil.showUploadPicDialog(activity!!, object : DialogUtil.IUploadPicCallback {
            override fun takePic(dialog: Dialog?) {
                mCameraDialog=dialog
                AndroidCamera.openCamera(activity!!, true)
            }

            override fun selectPic(dialog: Dialog?) {
                mCameraDialog=dialog
                // Single selection unless MediaUtil.isNeedMulti is set, with videos hidden; the
                // answer comes back with Const.CODE_REQUEST_MEDIA.
                MediaSelector.newInstance(activity!!)
                        .isSingle(!MediaUtil.isNeedMulti) // 是否单选，默认false,为true时勾选框不会显示
                        .hideVideo(true)// 是否隐藏视频文件，默认false 为true时会隐藏视频文件
                        .requestRode(Const.CODE_REQUEST_MEDIA) // activityForResult方式使用时必传
                        .setPreviousSelectMediaFile(MediaUtil.getCheckMediaFileData(mCheckMediaFileData))
                        .open()
            }

            override fun selectVideo(dialog: Dialog?) {
                mCameraDialog=dialog
                // The recorder answers with MediaConst.CAMERA_VIDEO_RESULT and a file path.
                VideoActivity.launch(CameraRate.RATE_MID)
            }
        })
    }

    override fun getContext(): Context? {
        return super.getContext()
    }

    /**
     * isRefresh, set by the request that was last started, decides whether this page replaces the
     * list or is added to it.
     */
    override fun setDynamicData(dynamic: DynamicListBean) {
        if (isRefresh) {
            // A null list on refresh keeps the old rows and ends the refresh as successful.
            if (dynamic.list == null) {
                refreshLayout.finishRefresh(true)
                return
            }
            dynamicList.clear()
            dynamicList.addAll(dynamic.list!!)

            //判断是否需要认证
            if(dynamic.cert != null && dynamic.cert?.size!!>0){
                val listBean=DynamicListBean.ListBean()
                listBean.itemType=1
                dynamicList.add(0,listBean)
            }

            // The adapter is built only once and keeps a reference to dynamicList, so later
            // refreshes change that same list and only notify. The cert list passed here, and the
            // hiddenCount the click handler reads, both come from the first response.
            if (mAdapter == null) {
                mAdapter = DynamicAdapter(activity!!, R.layout.item_dynamic_list_view, dynamicList,dynamic.cert)
                rv_dynamic.adapter = mAdapter
                //消息item的点击监听
                mAdapter!!.setOnItemClickListener(object : DynamicAdapter.OnItemClickListener {
                    override fun onClick(view: View, position: Int) {
                        if (FastClickUtil.isFastClick()) {
                            return
                        }

                        when (view.id) {
                            else -> {
                                // The position is stored before the details screen opens, so that
                                // an UPDATE_DYNAMIC_LIST event coming back writes into the right
                                // row.
                                detailsPosition = position
                                // 此处跳转到动态详情
                                DynamicDetailsActivity.launch(dynamicList[detailsPosition], dynamic.hiddenCount)
                            }
                        }
                    }
                    override fun onItemClick(view: View, position: Int) {
                        when (view.id) {
                            // The more button needs a current user; it offers to shield the post's
                            // author by user id and redraws that row on success.
                            R.id.iv_dynamic_more -> {
                                activity?.let { hostActivity ->
                                    val user = UserUtil.getCurrentUser(hostActivity)
                                    if (user == null) return
                                    ShieldingUser.DialogAdd(hostActivity,
                                        dynamicList[position]!!.user?.userId.toString(),object : ShieldingUser.IShieldingUserSuccessListener {

                                            override fun shieldUserSuccess() {
                                                mAdapter?.notifyItemChanged(position)
                                            }
                                            }
                                        )
                                }
                            }
                        }
                    }
                })
            } else {
                mAdapter?.notifyDataSetChanged()
            }
            refreshLayout.finishRefresh(true)
        } else {
            // A page shorter than RequestParamsUtil.pageSize is treated as the last one. With a
            // page size of 10, four items are added and no more loads are allowed; a null or empty
            // page adds nothing; a full page of 10 is added and loading stays on.
            val clpionList = dynamic.list
            // 没有更多页数时， 一般返回的为空，此时直接告诉控件不会再进行上拉加载了，否则才允许
            if (clpionList == null || clpionList.size < RequestParamsUtil.pageSize) {
                if (clpionList != null && clpionList.isNotEmpty()) {
                    mAdapter?.addListData(clpionList, false)
                }
                refreshLayout.setNoMoreData(true)
            } else {
                mAdapter?.addListData(clpionList, false)
            }
            refreshLayout.finishLoadMore(true)
        }
    }

    /**
     * The failure flag shows the failed state on whichever gesture the last request came from.
     */
    override fun setRequestError() {
        if (isRefresh) {
            refreshLayout.finishRefresh(false)
        } else {
            // A failed page is asked for again on the next pull.
            pageIndex--
            refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * 上拉加载更多动态列表数据
     */
    private fun onLoadMoreData() {
        // The page is raised before the request; setRequestError lowers it again if the request
        // fails.
        ++pageIndex
        isRefresh = false
        presenter?.getDynamicList(pageIndex)
    }

    /**
     * 下拉刷新列表数据动态
     */
    private fun onRefreshData() {
        // No request is made without a current user; the refresh started on opening ends.
        if (UserUtil.getCurrentUser(activity!!) == null) {
            refreshLayout.finishRefresh(true)
            return
        }
        // A refresh always starts again from the first page and switches answers to replace mode.
        pageIndex = 1
        isRefresh = true
        presenter?.getDynamicList(pageIndex)
    }

    /**
     * Undoes what initView set up, so that the presenter and EventBus no longer call into a
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
            // 刷新单条动态
            MessageEvent.UPDATE_DYNAMIC_LIST -> {
                // The data must be a ListBean, otherwise the cast throws; it replaces the row at
                // detailsPosition, the post opened last.
                val bean= messageEvent.data as DynamicListBean.ListBean
                dynamicList.set(detailsPosition,bean)
                mAdapter?.notifyItemChanged(detailsPosition)
            }

            // 未读消息数量
            MessageEvent.UPDATE_HOME_DYNAMIC_NUM -> {
                // A null or empty payload is ignored; otherwise the payload is JSON whose integer
                // "num" sets the badge, so {"num":3} shows 3.
                if (messageEvent.data==null||messageEvent.data=="") return
                var countBean = JSON.parseObject(messageEvent.data as String)
                var count= countBean.getInteger("num")
                // 设置消息数量
                dynamicBadge.setBadgeCount(count)
            }
        }
    }
    /**
     * The publish dialog from which the last media option was chosen; it is dismissed when that
     * media comes back.
     */
    private var mCameraDialog: Dialog?=null
    private var mCheckMediaFileData: ArrayList<MediaSelectorFile>?=null
    /**
     * There are three routes, chosen by the result code: picked images, a photo, or a video. Each
     * ends by dismissing the kept dialog and opening the publish screen with an image path list
     * and a video path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Const.CODE_RESULT_MEDIA) {
            if (requestCode == Const.CODE_REQUEST_MEDIA) {
                MediaSelector.obtainMediaFile(data)?.let {
                    // An empty selection returns here with the dialog still open and no publish
                    // screen.
                    if (it.isEmpty()) return
                    val list = ArrayList<String>()
                    for (mediaSelectorFile in it) {
                        val filePath = mediaSelectorFile.filePath
                        filePath?.let { list.add(it) }
                    }
                    //主动释放dialog
                    mCameraDialog?.dismiss()
                    //图片列表和视频列表
                    SendDynamicActivity.launch(list,"")
                }
            }
        } else {
            if (resultCode == MediaConst.CAMERA_IMAGE_RESULT) {//拍照
                val list = ArrayList<String>()
                var path: String? = null
                if (data != null) {
                    path = data.getStringExtra(MediaConst.CAMERA_IMAGE_RESULT_PATH)
                }
                // The file is scanned so that the gallery can see it. If the path is missing or
                // the file does not exist, the publish screen still opens, with an empty image
                // list.
                if (path != null && FileUtil.existsFile(path)) {
                    //通知图库更新
                    FileUtil.scanImage(activity!!, File(path));
                    var cameraFile=MediaSelectorFile.selectThisFile(File(path))
                    if (cameraFile.hasData()) cameraFile.filePath?.let {
                        list.add(it)
                    }
                }
                //主动释放dialog
                mCameraDialog?.dismiss()
                //图片列表和视频列表
                SendDynamicActivity.launch(list,"")
            } else if (resultCode == MediaConst.CAMERA_VIDEO_RESULT) {//录像
                var path: String? = null
                if (data != null) {
                    path = data.getStringExtra(MediaConst.CAMERA_VIDEO_RESULT_PATH)
                }
                // Unlike the photo route, a missing video file opens nothing and leaves the dialog
                // showing.
                if (path != null && FileUtil.existsFile(path)) {
                    //主动释放dialog
                    mCameraDialog?.dismiss()
                    SendDynamicActivity.launch(ArrayList(),path)
                }
            }
        }
    }

}
