/*
 * Shows one member's profile page, either to its owner or to another signed-in viewer, and lets
 * the viewer act on it. A pull-to-refresh fetch in getUserInfo parses the server JSON into
 * mUserInfo. initUserData then passes it to four view-filling methods. onClick reads the same
 * mUserInfo together with the viewer's own mCurrentUser. From these it chooses to open edit
 * screens, invite the member to verify, show verified details, like, chat or request WeChat.
 * Server actions go through inviteAuth, and picked photos go through a compress, Qiniu upload and
 * updateAlbum chain that ends in another profile reload, with isCurrentUser and five once-only
 * progress flags shared by all of these.
 */
package com.nornelix.module_home.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tendcloud.dot.DotOnItemClickListener
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.adapter.ReceivedGiftWithGiveGiftAdapter
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.VerifiedDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.BitmapUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.ParseUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_home.R
import com.nornelix.module_home.adapter.PhotoWithInviteAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_user_detail.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 用户详情界面
 */
@Route(path = "/module_home/userDetail")
class UserDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Loading dialog for the photo upload flow; it is created in onActivityResult and dismissed by
     * whichever upload callback or updateAlbum reply ends or fails the flow.
     */
    private var mDialog: LoadingDialog? = null
    /**
     * Percentage shown in tv_mine_auth_progress: identity, education, job, car and house each add
     * 20 once when their status is 1, so the value stays within 0 to 100.
     */
    var userAuthProgress = 0
    @Autowired
    @JvmField
    var userId: String? = null
    /**
     * True when the page shows the signed-in user's own profile; it switches labels to "去认证",
     * hides the WeChat button and bottom bar, and routes row taps to edit screens instead of
     * invitations.
     */
    internal var isCurrentUser = false

    /**
     * Read once in initView and not reloaded here; onClick checks its detailsProp, choiceProp and
     * WeChat fields against the viewed user.
     */
    private var mCurrentUser: User? = null//当前用户信息
    /**
     * Set by each non-empty getUserInfo response; onClick compares its status fields, which read
     * as null until the first load arrives.
     */
    private var mUserInfo: User? = null//查看的用户信息
    /**
     * Formats audit-pass times for VerifiedDialog as year, month and day with Chinese unit
     * characters.
     */
    private var sdf = SimpleDateFormat("yyyy年MM月dd日")
    /**
     * These five flags make the matching +20 in userAuthProgress happen at most once per activity,
     * so repeated refreshes do not count a verified item again.
     */
    var isAlreadyUserAuth = false
    var isAlreadyJobAuth = false
    var isAlreadyEduAuth = false
    var isAlreadyCarAuth = false
    var isAlreadyHouseAuth = false

    init {
        // The creators are set statically on SmartRefreshLayout, so they also apply to later
        // refresh layouts that set no header or footer themselves; running them in the constructor
        // puts them in place before this activity's layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            //全局设置（优先级最低）
            ClassicsHeader(context).setTextSizeTitle(15f).setTextTimeMarginTop(2f)
                .setEnableLastTime(false)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            //全局设置（优先级最低）
            ClassicsFooter(context).setTextSizeTitle(15f).setEnableLastTime(false)
        }
    }

    companion object {
        /**
         * Opens this screen by its route path with no extras.
         */
        fun launch() {
            ARouter.getInstance().build("/module_home/userDetail").navigation()
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_user_detail
    }

    /**
     * Sets up listeners and placeholder labels; the profile data itself arrives later through the
     * refresh listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isCurrentUser = userId == UserUtil.getCurrentUser(this)?.userId
        mCurrentUser = UserUtil.getCurrentUser(this)
        ARouter.getInstance().inject(this)
        // Paired with the unregister in onDestroy; onMessageEvent is the subscriber.
        EventBus.getDefault().register(this)

        // Starts with a fully transparent title bar so the banner image shows through at scroll
        // position 0.
        setStatusBarAndToolbarTranslucent(0)
        // getUserInfo runs from the refresh listener below and is also called after an album
        // update and on GIVE_GIFT_SUCCESS, so every profile render passes through it.
        refreshLayout.autoRefresh()
        // Only pull-down refresh is used; nothing on this page loads in pages.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            getUserInfo()
        }
        // Fades the title bar in across the banner height. Example: banner 600 px and scrollY 150
        // give scale 0.25 and alpha 63; scrollY 600 or more gives 255.
        nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY <= 0) {   //设置标题的背景色透明度
                setStatusBarAndToolbarTranslucent(0)
            } else {
                if (scrollY > 0 && scrollY < iv_banner.height) { //滑动距离小于banner图的高度时，设置背景色透明度渐变
                    var scale = scrollY.toFloat() / iv_banner.height
                    val alpha = (255 * scale).toInt()
                    setStatusBarAndToolbarTranslucent(alpha)
                } else {
                    setStatusBarAndToolbarTranslucent(255)
                }
            }
        }
        titleView.setRightClickListener(UserDetailPullBlackClickListener(this))
        // Placeholder labels until the first load replaces them in setAuthStateView and the four
        // category helpers.
        tv_user_info_go_auth.text = "邀请认证"
        tvJobStatus.text = "邀请认证"
        tvHouseStatus.text = "邀请认证"
        tvCarStatus.text = "邀请认证"
        tvEduStatus.text = "邀请认证"
        tv_mine_details_edit.text = "查看详情"
        tv_mine_choose_cp_edit.text = "查看详情"

        // Each listener is wrapped by DotOnclickListener and ends up in onClick, which dispatches
        // by view id.
        tv_mine_details_edit.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_mine_choose_cp_edit.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvAddWechat.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvLetter.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvLike.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvChat.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
    }

    /**
     * Fetches the viewed user by userId and renders it; the refresh header is ended on every path,
     * with false on error so the layout reports a failed refresh.
     */
    private fun getUserInfo() {
        RequestUtil(this, RequestParamsUtil(this).getUserInfo(userId)).sendRequest("getUserInfo",
            object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    // An empty body ends the refresh and keeps the previous mUserInfo.
                    if (data.isEmpty()) {
                        refreshLayout.finishRefresh(true)
                        return
                    }
                    // Replaces the previous mUserInfo before the views are rebuilt, so onClick
                    // always works from the last rendered user.
                    mUserInfo = JSON.parseObject(data, User::class.java)
                    initUserData(mUserInfo)
                    refreshLayout.finishRefresh(true)
                }

                override fun onRequestError() {
                    refreshLayout.finishRefresh(false)
                }
            })
    }

    /**
     * setAuthStateView must run last: it calls the four category helpers, which add to
     * userAuthProgress, before it writes the percentage, so the text counts all five items.
     */
    private fun initUserData(user: User?) {
        setUserBasicInfo(user)
        setChooseCpView(user)
        setDetailsInfoView(user)
        setAuthStateView(user)
    }

    /**
     * Listeners are attached before the null check so the rows still respond before any user is
     * loaded; onClick then works from mUserInfo.
     */
    private fun setAuthStateView(user: User?) {
        tv_user_info_go_auth.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_job_status.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_edu_status.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_car_status.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_house_status.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        user ?: return
        // A video counts as viewable only with a non-null url and videoStatus 1; every other state
        // takes the invite branch.
        if (user.video != null && user.video?.url != null && user.video?.videoStatus == 1) {
            tv_video_auth_check.text = "查看"
            user.video?.coverUrl?.let { GlideUtil.loadImage(this, it, iv_video_auth) }
            iv_video_play.visibility = View.VISIBLE
            rl_video_auth.setOnClickListener(DotOnclickListener.getDotOnclickListener(UserDetailVideoClickListener(this, user)))
        } else {
            tv_video_auth_check.text = "邀请认证"
            // Owners without a viewable video go to the video verification route, passing their
            // current video object, which can be null here; other viewers get the invite listener.
            rl_video_auth.setOnClickListener(DotOnclickListener.getDotOnclickListener(if (isCurrentUser) View.OnClickListener {
                // Without a viewable video, the owner opens video verification; others invite them.
                if (!FastClickUtil.isFastClick()) {
                    ARouter.getInstance().build("/module_mine/videoAuth")
                        .withObject("video", user.video).navigation()
                }
            } else UserDetailInviteVideoAuthClickListener(this, user)))
        }
        // Called before the identity step below so their +20s are already in userAuthProgress when
        // the percentage text is written.
        setEduAuthView(user.educationStatus, user.education)
        setJobAuthView(user.occuStatus, user.occuPosition)
        setBuyCarAuthView(user.buyCarStatus, user.buyCarBrand)
        setHouseAuthView(user.buyHouseStatus, user.buyHouseCity)
        // Example: identity 1, education 1, house 1, job 2, car 0 gives 20 + 20 + 20 = 60, passed
        // as "60%" into R.string.mine_already_num.
        if (user.identityStatus == 1 && !isAlreadyUserAuth) {
            userAuthProgress += 20
            isAlreadyUserAuth = true
        }
        // Hidden while the total is still 0.
        tv_mine_auth_progress.visibility = if (userAuthProgress > 0) View.VISIBLE else View.GONE
        tv_mine_auth_progress.text =
            String.format(resources.getString(R.string.mine_already_num), "$userAuthProgress%")
        rl_auth_view.background =
            if (user.identityStatus == 1) resources.getDrawable(R.drawable.auth_success_bg_shape) else
                resources.getDrawable(R.drawable.auth_bg_shape)             //已认证的背景
        rl_no_auth.visibility = if (user.identityStatus == 1) {   //未认证
            View.GONE
        } else {
            View.VISIBLE
        }
        // Status 5 hides the button; status 1 turns it into a label with name and ID number; any
        // other status shows the action text for owner or visitor.
        tv_user_info_go_auth.visibility = if (user.identityStatus == 5) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tv_user_info_go_auth.text =
            when (user.identityStatus) {
                1 -> "${user.identityName ?: ""} ${user.identityNo ?: ""}"
                else -> if (isCurrentUser) "去认证" else "邀请认证"
            }
        tv_user_info_go_auth.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // Status 2 shows the failure icon and 5 the in-review icon; other statuses hide it, and a
        // null status falls into the else branch of every when here.
        iv_no_auth_state.visibility =
            if (user.identityStatus == 2 || user.identityStatus == 5) View.VISIBLE else View.GONE
        iv_no_auth_state.setImageResource(
            when (user.identityStatus) {
                2 -> R.drawable.ic_user_auth_error//审核失败
                else -> R.drawable.ic_user_authing_state
            }
        )
        rl_already_auth.visibility = if (user.identityStatus == 1) View.VISIBLE else View.GONE      //已认证
        // Missing name or ID number shows "暂无".
        tv_user_name.text = user.identityName ?: "暂无"
        tv_user_card_number.text = user.identityNo ?: "暂无"

        iv_auth_tag.setImageResource(                                                   //身份证认证通过
            when (user.identityStatus) {
                1 -> R.drawable.ic_user_auth_success_tag
                else -> R.drawable.ic_user_auth_not_tag
            }
        )

        // The tag colour changes only for status 1; otherwise it keeps the colour from the layout.
        if (user.identityStatus == 1) {                                                 //认证通过字体颜色
            tv_auth_tag.setTextColor(resources.getColor(R.color.black))
        }
    }

    /**
     * House, car, job and education share this pattern: status 1 means verified, with filled icon,
     * value text for visitors, success background, disabled row and a one-time +20. Status 2 means
     * failed, with red text and an error badge. Null or any other value is shown as not verified.
     * Owners always see "去认证" whatever the status.
     */
    private fun setHouseAuthView(buyHouseStatus: Int?, buyHouseCity: String?) {
        ivHouseStatus.setImageResource(
            when (buyHouseStatus) {
                1 -> R.drawable.ic_hometown1_authed
                else -> R.drawable.ic_hometown1
            }
        )
        tvHouseStatus.text =
            when {
                isCurrentUser -> "去认证"
                // Visitors see the verified city, or "未填写" if it is null.
                buyHouseStatus == 1 -> buyHouseCity ?: "未填写"
                else -> "邀请认证"
            }
        // Red only for a failed status 2; every other status, null included, uses the gold colour.
        tvHouseStatus.setTextColor(
            resources.getColor(
                if (buyHouseStatus == 2) R.color.color_e4002a else R.color.color_dda658
            )
        )
        rl_house_status.isEnabled = buyHouseStatus != 1  //房产
        // The badge appears only for 1 and 2; the image below picks error for 2 and success
        // otherwise.
        iv_house_auth_status.visibility = when (buyHouseStatus) {       //房产
            1, 2 -> View.VISIBLE
            else -> View.GONE
        }
        iv_house_auth_status.setImageResource(                  //房产
            when (buyHouseStatus) {
                2 -> R.drawable.ic_other_auth_error
                else -> R.drawable.ic_other_auth_success
            }
        )
        rl_house_status.background =
            if (buyHouseStatus == 1) resources.getDrawable(R.drawable.auth_success_bg_shape) else
                resources.getDrawable(R.drawable.auth_bg_shape)             //已认证的背景
        // The flag keeps later refreshes from adding the same 20 again.
        if (buyHouseStatus == 1 && !isAlreadyHouseAuth) {
            userAuthProgress += 20        //房产，如果为认证状态，设置进度为20
            isAlreadyHouseAuth = true
        }
    }

    /**
     * Car version of setHouseAuthView, with the brand as the visitor text.
     */
    private fun setBuyCarAuthView(buyCarStatus: Int?, buyCarBrand: String?) {
        ivCarStatus.setImageResource(
            when (buyCarStatus) {
                1 -> R.drawable.ic_car_authed
                else -> R.drawable.ic_car
            }
        )
        tvCarStatus.text =
            when {
                isCurrentUser -> "去认证"
                buyCarStatus == 1 -> buyCarBrand ?: "未填写"
                else -> "邀请认证"
            }
        tvCarStatus.setTextColor(
            resources.getColor(
                if (buyCarStatus == 2) R.color.color_e4002a else R.color.color_dda658
            )
        )

        iv_car_auth_status.visibility = when (buyCarStatus) {     //车产
            1, 2 -> View.VISIBLE
            else -> View.GONE
        }
        iv_car_auth_status.setImageResource(                    //车产
            when (buyCarStatus) {
                2 -> R.drawable.ic_other_auth_error
                else -> R.drawable.ic_other_auth_success
            }
        )
        rl_car_status.isEnabled = buyCarStatus != 1
        rl_car_status.background =
            if (buyCarStatus == 1) resources.getDrawable(R.drawable.auth_success_bg_shape) else
                resources.getDrawable(R.drawable.auth_bg_shape)             //已认证的背景

        if (buyCarStatus == 1 && !isAlreadyCarAuth) {
            isAlreadyCarAuth = true
            userAuthProgress += 20        //车产，如果为认证状态，设置进度为20
        }
    }

    /**
     * Job version; the visitor text is the position, while the verified dialog in onClick also
     * shows the occupation field.
     */
    private fun setJobAuthView(jobAuthStatus: Int?, job: String?) {
        ivJobStatus.setImageResource(
            when (jobAuthStatus) {
                1 -> R.drawable.ic_job_info_authed
                else -> R.drawable.ic_job_info
            }
        )
        tvJobStatus.text =
            when {
                isCurrentUser -> "去认证"
                jobAuthStatus == 1 -> job ?: "未填写"
                else -> "邀请认证"
            }
        tvJobStatus.setTextColor(
            resources.getColor(
                if (jobAuthStatus == 2) R.color.color_e4002a else R.color.color_dda658
            )
        )
        iv_job_auth_status.visibility = when (jobAuthStatus) {      //职业
            1, 2 -> View.VISIBLE
            else -> View.GONE
        }
        iv_job_auth_status.setImageResource(                    //职业
            when (jobAuthStatus) {
                2 -> R.drawable.ic_other_auth_error
                else -> R.drawable.ic_other_auth_success
            }
        )
        rl_job_status.isEnabled = jobAuthStatus != 1
        rl_job_status.background =
            if (jobAuthStatus == 1) resources.getDrawable(R.drawable.auth_success_bg_shape) else
                resources.getDrawable(R.drawable.auth_bg_shape)             //已认证的背景
        if (jobAuthStatus == 1 && !isAlreadyJobAuth) {
            isAlreadyJobAuth = true
            userAuthProgress += 20        //职业，如果为认证状态，设置进度为20
        }
    }

    /**
     * Education version; setAuthStateView calls it first among the four helpers.
     */
    private fun setEduAuthView(educationStatus: Int?, education: String?) {
        ivEduStatus.setImageResource(
            when (educationStatus) {
                1 -> R.drawable.ic_edu1_authed
                else -> R.drawable.ic_edu1
            }
        )
        tvEduStatus.text =
            when {
                isCurrentUser -> { "去认证"
                }
                educationStatus == 1 -> education ?: "未填写"
                else -> "邀请认证"
            }

        tvEduStatus.setTextColor(
            resources.getColor(
                if (educationStatus == 2) R.color.color_e4002a else R.color.color_dda658
            )
        )

        iv_edu_auth_status.visibility = when (educationStatus) {    //学历
            1, 2 -> View.VISIBLE
            else -> View.GONE
        }
        iv_edu_auth_status.setImageResource(                //学历
            when (educationStatus) {
                2 -> R.drawable.ic_other_auth_error
                else -> R.drawable.ic_other_auth_success
            }
        )
        rl_edu_status.isEnabled = educationStatus != 1
        rl_edu_status.background =
            if (educationStatus == 1) resources.getDrawable(R.drawable.auth_success_bg_shape) else
                resources.getDrawable(R.drawable.auth_bg_shape)             //已认证的背景
        if (educationStatus == 1 && !isAlreadyEduAuth) {
            isAlreadyEduAuth = true
            userAuthProgress += 20            //学历，认证状态，设置进度为20
        }
    }

    /**
     * Fills the header, introduction, album grid and gift strip from the loaded user.
     */
    private fun setUserBasicInfo(user: User?) {
        user ?: return
        // Own profile: no WeChat request and no bottom action bar.
        if (isCurrentUser) {
            tvAddWechat.visibility = View.GONE
            llBottom.visibility = View.GONE
        }
        tvOnlineStatus.text = user.onlineStatus ?: ""
        // Passes an empty url when avatarUrl is null.
        GlideUtil.loadImage(
            applicationContext, user.avatarUrl ?: "", iv_banner
        )
        user.nickname?.let { titleView.setTitleText(it) }
        etNickname.text = user.nickname ?: ""
        // Shows the number of received gifts; null or empty gives "0".
        tvGiftCount.text = if (user.receivedGifts.isNullOrEmpty()) "0" else "" + (user.receivedGifts!!.size)
        user.avatarUrl?.let { GlideUtil.loadImage(applicationContext, it, iv_banner) }
        // Badge for vipStatus 1 or 2; INVISIBLE rather than GONE keeps its space in the layout.
        ivVip.visibility = when {
            user.vipStatus == 1 || user.vipStatus == 2 -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // Missing numbers print as 0 and missing texts as empty. Example: age 28, height 170,
        // constellation 天秤座, city 上海 give "28岁·170cm·天秤座·上海"; all null gives "0岁·0cm··".
        tvAgeHeightConstellationLocation.text = "${user.age ?: 0}岁·" +
                "${user.height ?: 0}cm·" +
                "${user.constellation ?: ""}·" +
                (user.city ?: "")
        tvIntroduce.text = user.introduce ?: "未填写"
        // A null album list becomes empty, so the count reads "0" and the adapter gets an empty
        // list.
        val albumList = user.albums ?: mutableListOf()

        tvPhotoCount.text = albumList.size.toString()
        gridview.adapter = PhotoWithInviteAdapter(this, albumList, user)
        gridview.onItemClickListener = DotOnItemClickListener.getDotOnItemClickListener(
            UserDetailAlbumItemClickListener(user, ArrayList(albumList), user, this, user))

        val giftList = user.receivedGifts ?: mutableListOf()
        giftRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ReceivedGiftWithGiveGiftAdapter(this, giftList)
        giftRecyclerView.adapter = adapter

        adapter.setOnItemClickListener(UserDetailGiftItemClickListener(giftList, user, this, user))
        // Any heartStatus other than 0, null included, is treated as already liked and offers
        // "取消喜欢".
        tvLike.text = "${if (user.heartStatus != 0) "取消" else ""}喜欢"
    }

    /**
     * Shows the partner criteria and their completion percentage; each range needs both bounds
     * set.
     */
    private fun setChooseCpView(user: User?) {
        user ?: return
        tv_choose_info_progress.text =
            String.format(resources.getString(R.string.mine_already_num), "${user.choiceProp}%")

        // A 0 on either bound means unset and gives "未填写"; otherwise ParseUtil builds the text
        // from the lower bound, the upper bound and the unit.
        tv_choose_cp_age.text = if (user.choAgeGreater != 0 && user.choAgeLess != 0) {
            ParseUtil.parseStringByRange(user.choAgeLess!!, user.choAgeGreater!!, "岁")
        } else {
            "未填写"
        }

        tv_choose_cp_height.text = if (user.choHeightGreater != 0 && user.choHeightLess != 0) {
            ParseUtil.parseStringByRange(user.choHeightLess!!, user.choHeightGreater!!, "cm")
        } else {
            "未填写"
        }

        // Education bounds are checked for null rather than 0 and are formatted by
        // parseStringByString.
        tv_choose_cp_edu.text = if (user.choEducationGreater != null && user.choEducationLess != null) {
            ParseUtil.parseStringByString(user.choEducationLess!!, user.choEducationGreater!!)
        } else {
            "未填写"
        }

        tv_choose_cp_income.text = if (user.choIncomeGreater != 0 && user.choIncomeLess != 0) {
            ParseUtil.parseStringByRange(user.choIncomeLess!!, user.choIncomeGreater!!, "k")
        } else {
            "未填写"
        }
    }

    /**
     * Shows ID, height, hometown and income with the details completion percentage.
     */
    private fun setDetailsInfoView(user: User?) {
        user ?: return
        tv_mine_details_progress.text =
            String.format(resources.getString(R.string.mine_already_num), "${user.detailsProp}%")
        tvId.text = user.memID ?: "未填写"
        // Heights 145 and 200 are the open ends: 145 gives "145cm以下", 200 gives "200cm以上", 170
        // gives "170cm"; a null height leaves the text as it was.
        if (user.height != null)
            tvHeight.text =
                "${user.height}${if (user.height == 145) "cm以下" else if (user.height == 200) "cm以上" else "cm"}"
        tvHometown.text = user.hometown ?: "未填写"
        // Income needs both bounds, e.g. incomeLess 10 and incomeGreater 20 give "10k-20k".
        tvIncome.text =
            if (user.incomeGreater == null || user.incomeLess == null)
                "未填写"
            else
                "${user.incomeLess}k-${user.incomeGreater}k"
    }

    /**
     * Posts one action to the server and runs runnable on the main thread only when the reply has
     * code 200. Identity, job, education, car and house invites use type 3 with activeValue 5, 0,
     * 1, 2 and 3. Like and unlike use type 2 with activeValue 1 or 0.
     */
    fun inviteAuth(activeValue: Int, type: Int, userId: String, message: String, runnable: Runnable) {
        if (UserUtil.getCurrentUser(this) == null) {
            centerShowWithGreyBg(this, "请先登录！")
            return
        }
        // Without a stored token nothing is sent and no dialog appears.
        val authToken = UserUtil.getAuthToken(this) ?: return
        val service = Request.Builder()
            .baseUrl("https://api.app.example/")
            .create(ApiService::class.java)

        // The public parameters are extended with the three fields and then packed by ParamsUtil
        // before the call.
        val map = ParamsUtil.getPublicParams(this)
        map["activeValue"] = activeValue
        map["type"] = type
        map["userId"] = userId

        val params = ParamsUtil.packageParams(map)
        // Outside taps cannot close it while the request runs; both onNext and onError dismiss it.
        val loadingDialog = LoadingDialog.Builder(this).cancelOutside(false).setMessage(message).create()
        loadingDialog.show()
        // The request runs on the io scheduler and results come back on the main thread, where
        // views, dialogs and toasts are touched.
        service.active(authToken, params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {

                }

                override fun onNext(t: ResponseBody) {
                    loadingDialog.dismiss()
                    // The body is read once as text and parsed as JSON; a non-200 code shows the
                    // server's message field.
                    val result = JSON.parseObject(t.string())
                    if (result.getIntValue("code") == 200) {
                        runnable.run()
                    } else {
                        result.getString("message").toast(this@UserDetailActivity)
                    }
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    // HTTP errors show the raw error body text, or an empty string if there is
                    // none; other throwables show the no-network message.
                    if (e is HttpException) {
                        val reason: String? = e.response().errorBody()?.string()
                        centerShowWithGreyBg(this@UserDetailActivity, reason ?: "")
                    } else {
                        centerShowWithGreyBg(this@UserDetailActivity, "似乎没网了，请检查您的网络设置")
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the media selector's own request and result codes start an upload; any other result
        // is left to the superclass call above.
        if (resultCode == Const.CODE_RESULT_MEDIA && requestCode == Const.CODE_REQUEST_MEDIA) {
            //图片、视频、音频选择结果回调
            val selectList = MediaSelector.obtainMediaFile(data)
            // Kept in mDialog rather than a local so the upload callbacks and updateAlbum can
            // dismiss it.
            mDialog = LoadingDialog.Builder(this).cancelOutside(false).setMessage("上传中...").create()
            mDialog!!.show()
            uploadImageToQiNiu(selectList!!)
        }
    }

    /**
     * Compresses each picked image, uploads it to Qiniu under a generated name and collects the
     * returned keys; updateAlbum is called only once every file has succeeded. Example: three
     * files, two succeed and one fails, so the failure toast shows and updateAlbum is not called.
     */
    private fun uploadImageToQiNiu(selectList: List<MediaSelectorFile>) {
        val urlList = ArrayList<String>()
        // Upload token read from CacheUtil; an empty token skips every file.
        val token = CacheUtil.getString(this, "qiniuToken")

        for (i in selectList.indices) {
            val filePath = selectList[i].filePath
            val compressImage = BitmapUtil.compressImage(filePath!!)
            val createFileName = QiNiuUtil.createFileName(this, compressImage)
            // When the compressed file is missing or the token is empty, the dialog is dismissed
            // and that file is skipped.
            if (!TextUtils.isEmpty(compressImage) && File(compressImage).exists() &&
                !TextUtils.isEmpty(token)) {
                // A new UploadManager is built for each file.
                val uploadManager = initQiNiuConfig()
                uploadManager.put(
                    File(compressImage), createFileName, token!!, object : UpCompletionHandler {
                        override fun complete(responseKey: String?, info: ResponseInfo?, response: JSONObject?) {
                            val isOK = info?.isOK!!
                            if (isOK) {  //如果成功
                                urlList.add(responseKey!!)
                                // Keys are appended in completion order, not selection order, so
                                // the album array follows the order in which uploads finished.
                                if (urlList.size == selectList.size) {

                                    updateAlbum(urlList.toTypedArray())
                                }
                            } else runOnUiThread {
                                // Qiniu answers on its HTTP thread; the dialog and the toast need the main one.
                                mDialog?.dismiss()
                                (response?.toString() ?: info.toString()).toast(this@UserDetailActivity)
                            }
                        }
                    }, null
                )
            } else {
                mDialog?.dismiss()
            }
        }
    }

    /**
     * 更新相册
     */
    private fun updateAlbum(photos: Array<String>) {
        // Sends the new keys as albumList; the dialog opened in onActivityResult is dismissed when
        // the reply or error arrives.
        val service = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)

        val map = ParamsUtil.getPublicParams(this)
        map["albumList"] = photos

        val params = ParamsUtil.packageParams(map)
        service.updateAlbum(UserUtil.getAuthToken(this)!!, params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {

                }

                // On code 200, the user-info sync event goes out and the profile reloads so the new album shows.
                override fun onNext(t: ResponseBody) {
                    mDialog?.dismiss()
                    val result = JSON.parseObject(t.string())
                    if (result.getIntValue("code") == 200) {
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                        getUserInfo()
                    } else {
                        result.getString("message").toast(this@UserDetailActivity)
                    }
                }

                // Same split as inviteAuth: the HTTP error body text, or the no-network message
                // for other failures.
                override fun onError(e: Throwable) {
                    mDialog?.dismiss()
                    if (e is HttpException) {
                        val reason: String? = e.response().errorBody()?.string()
                        centerShowWithGreyBg(this@UserDetailActivity, reason!!)
                    } else {
                        centerShowWithGreyBg(this@UserDetailActivity, "似乎没网了，请检查您的网络设置")
                    }
                }
            })
    }

    /**
     * Qiniu settings: 512 KiB chunks, a 1 MiB put threshold, connect timeout 10 and response
     * timeout 60, region and https flag from QiNiuUtil, and no recorder.
     */
    private fun initQiNiuConfig(): UploadManager {
        val config = Configuration.Builder().chunkSize(512 * 1024).putThreshhold(1024 * 1024)
            .connectTimeout(10).zone(QiNiuUtil.zone).useHttps(QiNiuUtil.useHttps).responseTimeout(60).recorder(null)
            .recorder(null, null).build()
        return UploadManager(config, 3)
    }

    /**
     * Every tap first needs a signed-in viewer and a passing UserUtil.isAuditSuccessUser; each
     * branch then throttles repeated taps with FastClickUtil.
     */
    override fun onClick(v: View?) {
        if (mCurrentUser == null) {
            centerShowWithGreyBg(this, "请先登录！")
            return
        }
        if (!UserUtil.isAuditSuccessUser(this)) {
            return
        }
        when (v?.id) {
            // Owners go to identity verification only with status 0, 2 or 3; a null status also
            // returns. Visitors send an invite when the status is not 1. At status 1 they see
            // name, ID number and audit date, or a toast if any of the three is missing.
            R.id.tv_user_info_go_auth -> {//身份认证
                if (!FastClickUtil.isFastClick()) {
                    if (isCurrentUser) {
                        if (mUserInfo?.identityStatus != 0 && mUserInfo?.identityStatus != 2 && mUserInfo?.identityStatus != 3) {
                            return
                        }
                        ARouter.getInstance().build("/app/identityAuth").withInt("flag", 3).navigation()
                    } else {
                        if (mUserInfo?.identityStatus != 1) {
                            inviteAuth(5, 3, userId!!, "邀请中...", Runnable { centerShowWithGreyBg(this, "邀请成功") })
                        } else {
                            if (TextUtils.isEmpty(mUserInfo?.identityName) ||
                                TextUtils.isEmpty(mUserInfo?.identityNo) ||
                                mUserInfo?.gmtAuditIdentity == null
                            ) {
                                centerShowWithGreyBg(this, "该信息已经过官方认证")
                                return
                            }
                            val verifiedDialog = VerifiedDialog()
                            verifiedDialog.setTitle("身份认证")
                            verifiedDialog.setKey1("真实姓名：")
                            verifiedDialog.setKey2("身份证号：")
                            verifiedDialog.setKey3("认证通过时间：")
                            verifiedDialog.value1 = mUserInfo?.identityName ?: ""
                            verifiedDialog.value2 = mUserInfo?.identityNo ?: ""
                            verifiedDialog.value3 = sdf.format(mUserInfo?.gmtAuditIdentity)
                            verifiedDialog.setCancelable(false)
                            verifiedDialog.show(supportFragmentManager, "car")
                        }
                    }
                }
            }
            R.id.tv_mine_details_edit -> {//详细资料
                if (!FastClickUtil.isFastClick() && mCurrentUser != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/checkDetailInfomation")
                            .withObject("user", mCurrentUser).navigation()
                    } else {
                        // Visitors need their own detailsProp at 80 or more to open the other
                        // user's details; 75, for example, shows the finish-your-details dialog
                        // instead.
                        if (mCurrentUser!!.detailsProp!! >= 80) {
                            ARouter.getInstance().build("/module_mine/checkDetailInfomation")
                                .withObject("user", mUserInfo).navigation()
                        } else {
                            DialogUtil.showToFinishDetailInfoDialog(this)
                        }
                    }
                }
            }
            R.id.tv_mine_choose_cp_edit -> {//择偶标准
                if (!FastClickUtil.isFastClick() && mCurrentUser != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/checkSpouseSelectionStandard")
                            .withObject(
                                "user",
                                mCurrentUser
                            ).navigation()
                    } else {
                        // The same 80 gate applies to the viewer's choiceProp for the partner
                        // criteria.
                        if (mCurrentUser!!.choiceProp!! >= 80) {
                            ARouter.getInstance().build("/module_mine/checkSpouseSelectionStandard")
                                .withObject("user", mUserInfo).navigation()
                        } else {
                            DialogUtil.showToFinishMateDetailInfoDialog(this)
                        }
                    }

                }
            }
            // Job, education, car and house share one shape: owners open the edit route with
            // mCurrentUser. Visitors send an invite with type 3 when the status is not 1. At
            // status 1 they open a VerifiedDialog with two fields and the audit date, or see a
            // toast when any of them is empty.
            R.id.rl_job_status -> {//职业
                if (!FastClickUtil.isFastClick() && userId != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/jobAuth")
                            .withObject("user", mCurrentUser).navigation()
                    } else {
                        if (mUserInfo?.occuStatus != 1) {
                            inviteAuth(0, 3, userId!!, "邀请中...", Runnable { centerShowWithGreyBg(this, "邀请成功") })
                        } else {
                            if (TextUtils.isEmpty(mUserInfo?.occupation) ||
                                TextUtils.isEmpty(mUserInfo?.occuPosition) ||
                                mUserInfo?.gmtAuditOccu == null
                            ) {
                                centerShowWithGreyBg(this, "该信息已经过官方认证")
                                return
                            }

                            val verifiedDialog = VerifiedDialog()
                            verifiedDialog.setTitle("职业认证")
                            verifiedDialog.setKey1("行业/职能：")
                            verifiedDialog.setKey2("职位：")
                            verifiedDialog.setKey3("认证通过时间：")
                            verifiedDialog.value1 = mUserInfo?.occupation ?: ""
                            verifiedDialog.value2 = mUserInfo?.occuPosition ?: ""
                            verifiedDialog.value3 = sdf.format(mUserInfo?.gmtAuditOccu)
                            verifiedDialog.setCancelable(false)
                            verifiedDialog.show(supportFragmentManager, "edu")
                        }
                    }
                }
            }
            R.id.rl_edu_status -> {//学历
                if (!FastClickUtil.isFastClick() && userId != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/eduAuth")
                            .withObject("user", mCurrentUser).navigation()
                    } else {
                        if (mUserInfo?.educationStatus != 1) {
                            inviteAuth(1, 3, userId!!, "邀请中...", Runnable { centerShowWithGreyBg(this, "邀请成功") })
                        } else {
                            if (TextUtils.isEmpty(mUserInfo?.education) ||
                                TextUtils.isEmpty(mUserInfo?.educationGraduateSchool) ||
                                mUserInfo?.gmtAuditEducation == null
                            ) {
                                centerShowWithGreyBg(this, "该信息已经过官方认证")
                                return
                            }

                            val verifiedDialog = VerifiedDialog()
                            verifiedDialog.setTitle("学历认证")
                            verifiedDialog.setKey1("毕业学校：")
                            verifiedDialog.setKey2("学历：")
                            verifiedDialog.setKey3("认证通过时间：")
                            verifiedDialog.value1 = mUserInfo?.educationGraduateSchool ?: ""
                            verifiedDialog.value2 = mUserInfo?.education ?: ""
                            verifiedDialog.value3 = sdf.format(mUserInfo?.gmtAuditEducation)
                            verifiedDialog.setCancelable(false)
                            verifiedDialog.show(supportFragmentManager, "edu")
                        }
                    }
                }
            }
            R.id.rl_car_status -> {//车
                if (!FastClickUtil.isFastClick() && userId != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/carAuth")
                            .withObject("user", mCurrentUser).navigation()
                    } else {
                        if (mUserInfo?.buyCarStatus != 1) {
                            inviteAuth(2, 3, userId!!, "邀请中...", Runnable { centerShowWithGreyBg(this, "邀请成功") })
                        } else {
                            if (TextUtils.isEmpty(mUserInfo?.buyCarBrand) ||
                                TextUtils.isEmpty(mUserInfo?.buyCarCertType) ||
                                mUserInfo?.gmtAuditBuyCar == null
                            ) {
                                centerShowWithGreyBg(this, "该信息已经过官方认证")
                                return
                            }

                            val verifiedDialog = VerifiedDialog()
                            verifiedDialog.setTitle("车辆认证")
                            verifiedDialog.setKey1("车辆品牌：")
                            verifiedDialog.setKey2("认证方式：")
                            verifiedDialog.setKey3("认证通过时间：")
                            verifiedDialog.value1 = mUserInfo?.buyCarBrand ?: ""
                            verifiedDialog.value2 = mUserInfo?.buyCarCertType ?: ""
                            verifiedDialog.value3 = sdf.format(mUserInfo?.gmtAuditBuyCar)
                            verifiedDialog.setCancelable(false)
                            verifiedDialog.show(supportFragmentManager, "car")
                        }
                    }
                }
            }
            R.id.rl_house_status -> {//房
                if (!FastClickUtil.isFastClick() && userId != null) {
                    if (isCurrentUser) {
                        ARouter.getInstance().build("/module_mine/houseAuth")
                            .withObject("user", mCurrentUser).navigation()
                    } else {
                        if (mUserInfo?.buyHouseStatus != 1) {
                            inviteAuth(3, 3, userId!!, "邀请中...", Runnable { centerShowWithGreyBg(this, "邀请成功") })
                        } else {
                            if (TextUtils.isEmpty(mUserInfo?.city) ||
                                TextUtils.isEmpty(mUserInfo?.buyHouseCertType) ||
                                mUserInfo?.gmtAuditBuyHouse == null
                            ) {
                                centerShowWithGreyBg(this, "该信息已经过官方认证")
                                return
                            }

                            val verifiedDialog = VerifiedDialog()
                            verifiedDialog.setTitle("房产认证")
                            verifiedDialog.setKey1("所在城市：")
                            verifiedDialog.setKey2("认证方式：")
                            verifiedDialog.setKey3("认证通过时间：")
                            verifiedDialog.value1 = mUserInfo?.city ?: ""
                            verifiedDialog.value2 = mUserInfo?.buyHouseCertType ?: ""
                            verifiedDialog.value3 = sdf.format(mUserInfo?.gmtAuditBuyHouse)
                            verifiedDialog.setCancelable(false)
                            verifiedDialog.show(supportFragmentManager, "house")
                        }
                    }
                }
            }
            // Checks run in this order and stop at the first failure: profile loaded, viewer's
            // wxStatus 1, viewer's wxUpLowerStatus not 0, viewed user's wxStatus not 0 or 5,
            // viewed user's wxUpLowerStatus not 0; only then does the WeChat screen open.
            R.id.tvAddWechat -> {
                if (!FastClickUtil.isFastClick()) {
                    if (mUserInfo == null) {
                        centerShowWithGreyBg(this, "用户信息加载失败")
                        return
                    }
                    if (mCurrentUser?.wxStatus != 1) {
                        DialogUtil.showSelfWechatUnAuthedDialog(
                            this,
                            mCurrentUser?.wxStatus
                        )
                        return
                    }
                    if (mCurrentUser?.wxUpLowerStatus == 0) {
                        DialogUtil.showSelfWechatTakeOffDialog(this)
                        return
                    }
                    if (mUserInfo?.wxStatus == 0 || mUserInfo?.wxStatus == 5) {
                        DialogUtil.showOtherWechatUnAuthedDialog(this)
                        return
                    }
                    if (mUserInfo?.wxUpLowerStatus == 0) {
                        DialogUtil.showOtherWechatTakeOffDialog(this)
                        return
                    }
                    ARouter.getInstance().build("/module_home/downloadWechat")
                        .withObject("user", mUserInfo!!).navigation()
                }
            }
            R.id.tvLetter -> {
                if (!FastClickUtil.isFastClick() && userId != null) {
                    ARouter.getInstance().build("/module_mine/passLetter").withString("userId", userId).navigation()
                }
            }
            R.id.tvLike -> {
                if (!FastClickUtil.isFastClick() && userId != null) {
                    // Example: heartStatus 1 sends activeValue 0 with "取消喜欢中..."; heartStatus 0
                    // sends 1 with "喜欢中...".
                    val heartStatus = if (mUserInfo?.heartStatus != 0) 0 else 1
                    val msg = "${if (mUserInfo?.heartStatus != 0) "取消喜欢" else "喜欢"}中..."
                    inviteAuth(heartStatus, 2, userId!!, msg, Runnable {
                        // Built before the flip below, so it names the action that just succeeded.
                        val msgSuc = "${if (mUserInfo?.heartStatus != 0) "取消喜欢" else "喜欢"}成功"
                        centerShowWithGreyBg(this, msgSuc)
                        mUserInfo?.let {
                            // The local flag is flipped only after the server accepted the change.
                            // The list refresh event then tells other screens.
                            it.heartStatus = if (mUserInfo?.heartStatus != 0) 0 else 1
                        }
                        // Built after the flip, so the button offers the next action.
                        tvLike.text = "${if (mUserInfo?.heartStatus != 0) "取消喜欢" else "喜欢"}"
                        EventBus.getDefault().post(MessageEvent(MessageEvent.REFRESH_USER_LIST, null))
                    })
                }
            }
            R.id.tvChat -> {
                // Chat needs a loaded profile and does nothing on the viewer's own profile.
                if (!FastClickUtil.isFastClick() && mUserInfo != null && !isCurrentUser) {
                    ARouter.getInstance().build("/module_chat/p2pSession").withObject("user", mUserInfo!!).navigation()
                }
            }
        }
    }

    /**
     * 给状态栏和标题设置透明度，以渐变
     */
    private fun setStatusBarAndToolbarTranslucent(alpha: Int) {
        // mutate gives this view its own drawable state, so setting alpha does not change other
        // views that share the same background resource; alpha runs from 0 to 255 as set by the
        // scroll listener.
        val background = titleView.background
        background.mutate().alpha = alpha
        //设置状态栏透明度
        StatusBarUtil.setTranslucentForImageViewInFragment(this, alpha, titleView)
        //设置标题文字颜色透明度
        titleView.titleText.setTextColor(Color.argb(alpha, 255, 255, 255))
    }


    /**
     * Delivered on the main thread, so the dialogs and the view updates after getUserInfo can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The audit-state events show dialogs about the viewer's own audit state. A gift sent reloads this profile.
        when (event.eventType) {
            MessageEvent.AVATAR_NOT_AUTH -> DialogUtil.showAvatarAuditNotPassDialog(this)
            MessageEvent.IDENTITY_NOT_AUTH -> DialogUtil.showIdentityAuthedDialog(this)
            MessageEvent.INTRODUCE_NOT_WRITE -> DialogUtil.showToWriteIntroductionDialog(this)
            MessageEvent.INTRODUCE_AUDIT_FAILED -> DialogUtil.showTipsDialog(this, "您的自我介绍审核失败，审核通过后才能查看对方的自我介绍")
            MessageEvent.INTRODUCE_AUDITING -> DialogUtil.showTipsDialog(this, "您的自我介绍正在审核中，暂不能查看对方的自我介绍")
            MessageEvent.GIVE_GIFT_SUCCESS -> getUserInfo()
        }
    }

    /**
     * Unregisters the subscriber registered in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
