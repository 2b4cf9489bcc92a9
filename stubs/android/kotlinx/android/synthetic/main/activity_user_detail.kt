// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_user_detail that the code uses.
package kotlinx.android.synthetic.main.activity_user_detail

import android.app.Activity
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.module_base.widget.TitleView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.nornelix.module_home.R

/**
 * Every property here calls findViewById on each access, unlike the Kotlin Android Extensions
 * plugin, which keeps a per-activity cache and returns the cached view on later accesses.
 */
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.nestedScrollView: NestedScrollView get() = findViewById(R.id.nestedScrollView)
val Activity.iv_banner: ImageView get() = findViewById(R.id.iv_banner)
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.tv_user_info_go_auth: TextView get() = findViewById(R.id.tv_user_info_go_auth)
val Activity.tv_mine_auth_progress: TextView get() = findViewById(R.id.tv_mine_auth_progress)
val Activity.rl_auth_view: LinearLayout get() = findViewById(R.id.rl_auth_view)
val Activity.rl_no_auth: LinearLayout get() = findViewById(R.id.rl_no_auth)
val Activity.iv_no_auth_state: ImageView get() = findViewById(R.id.iv_no_auth_state)
val Activity.rl_already_auth: LinearLayout get() = findViewById(R.id.rl_already_auth)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.tv_user_card_number: TextView get() = findViewById(R.id.tv_user_card_number)
val Activity.iv_auth_tag: ImageView get() = findViewById(R.id.iv_auth_tag)
val Activity.tv_auth_tag: TextView get() = findViewById(R.id.tv_auth_tag)
val Activity.rl_job_status: LinearLayout get() = findViewById(R.id.rl_job_status)
val Activity.ivJobStatus: ImageView get() = findViewById(R.id.ivJobStatus)
val Activity.tvJobStatus: TextView get() = findViewById(R.id.tvJobStatus)
val Activity.iv_job_auth_status: ImageView get() = findViewById(R.id.iv_job_auth_status)
val Activity.rl_edu_status: LinearLayout get() = findViewById(R.id.rl_edu_status)
val Activity.ivEduStatus: ImageView get() = findViewById(R.id.ivEduStatus)
val Activity.tvEduStatus: TextView get() = findViewById(R.id.tvEduStatus)
val Activity.iv_edu_auth_status: ImageView get() = findViewById(R.id.iv_edu_auth_status)
val Activity.rl_car_status: LinearLayout get() = findViewById(R.id.rl_car_status)
val Activity.ivCarStatus: ImageView get() = findViewById(R.id.ivCarStatus)
val Activity.tvCarStatus: TextView get() = findViewById(R.id.tvCarStatus)
val Activity.iv_car_auth_status: ImageView get() = findViewById(R.id.iv_car_auth_status)
val Activity.rl_house_status: LinearLayout get() = findViewById(R.id.rl_house_status)
val Activity.ivHouseStatus: ImageView get() = findViewById(R.id.ivHouseStatus)
val Activity.tvHouseStatus: TextView get() = findViewById(R.id.tvHouseStatus)
val Activity.iv_house_auth_status: ImageView get() = findViewById(R.id.iv_house_auth_status)
val Activity.rl_video_auth: RelativeLayout get() = findViewById(R.id.rl_video_auth)
val Activity.tv_video_auth_check: TextView get() = findViewById(R.id.tv_video_auth_check)
val Activity.iv_video_auth: ImageView get() = findViewById(R.id.iv_video_auth)
val Activity.iv_video_play: ImageView get() = findViewById(R.id.iv_video_play)
val Activity.tvOnlineStatus: TextView get() = findViewById(R.id.tvOnlineStatus)
val Activity.etNickname: TextView get() = findViewById(R.id.etNickname)
val Activity.tvGiftCount: TextView get() = findViewById(R.id.tvGiftCount)
val Activity.ivVip: ImageView get() = findViewById(R.id.ivVip)
val Activity.tvAgeHeightConstellationLocation: TextView get() = findViewById(R.id.tvAgeHeightConstellationLocation)
val Activity.tvIntroduce: TextView get() = findViewById(R.id.tvIntroduce)
val Activity.tvPhotoCount: TextView get() = findViewById(R.id.tvPhotoCount)
val Activity.gridview: GridView get() = findViewById(R.id.gridview)
val Activity.giftRecyclerView: RecyclerView get() = findViewById(R.id.giftRecyclerView)
val Activity.tv_choose_info_progress: TextView get() = findViewById(R.id.tv_choose_info_progress)
val Activity.tv_choose_cp_age: TextView get() = findViewById(R.id.tv_choose_cp_age)
val Activity.tv_choose_cp_height: TextView get() = findViewById(R.id.tv_choose_cp_height)
val Activity.tv_choose_cp_edu: TextView get() = findViewById(R.id.tv_choose_cp_edu)
val Activity.tv_choose_cp_income: TextView get() = findViewById(R.id.tv_choose_cp_income)
val Activity.tv_mine_choose_cp_edit: TextView get() = findViewById(R.id.tv_mine_choose_cp_edit)
val Activity.tv_mine_details_progress: TextView get() = findViewById(R.id.tv_mine_details_progress)
val Activity.tv_mine_details_edit: TextView get() = findViewById(R.id.tv_mine_details_edit)
val Activity.tvId: TextView get() = findViewById(R.id.tvId)
val Activity.tvHeight: TextView get() = findViewById(R.id.tvHeight)
val Activity.tvHometown: TextView get() = findViewById(R.id.tvHometown)
val Activity.tvIncome: TextView get() = findViewById(R.id.tvIncome)
val Activity.llBottom: LinearLayout get() = findViewById(R.id.llBottom)
val Activity.tvAddWechat: TextView get() = findViewById(R.id.tvAddWechat)
val Activity.tvLetter: TextView get() = findViewById(R.id.tvLetter)
val Activity.tvLike: TextView get() = findViewById(R.id.tvLike)
val Activity.tvChat: TextView get() = findViewById(R.id.tvChat)
