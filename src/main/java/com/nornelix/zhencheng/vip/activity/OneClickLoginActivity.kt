/*
 * Shows the one-click login screen. initView routes taps on four views to this activity's onClick
 * and builds the agreement text, whose two ranges are tinted and made tappable. onClick allows
 * one-click login only after the agreement checkbox is ticked; otherwise it shows a centred
 * notice. The other-way button opens the code-login screen, and launch opens this screen by its
 * router path.
 */
package com.nornelix.zhencheng.vip.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.utils.starDisplay
import com.hzy.utils.toast
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.util.centerShow
import com.nornelix.zhencheng.vip.R
import kotlinx.android.synthetic.main.activity_one_click_login.*

@Route(path = "/app/oneClickLogin")
class OneClickLoginActivity:BaseActivity(), View.OnClickListener{
    override fun initView(savedInstanceState: Bundle?) {
        tv_cellphone.text = starDisplay("13666666666", 3, 6)
        tv_one_click_login.setOnClickListener(this)
        tv_other_way_login.setOnClickListener(this)
        tv_login_problem.setOnClickListener(this)
        tv_click_here.setOnClickListener(this)
        userAgreement()
    }

    private fun userAgreement() {
        val ssb = SpannableString(getString(R.string.clause))

        // Offsets are fixed character indices into the clause string, with the end excluded: 3 to
        // 9 covers six characters and 11 to 17 the next six. If the string is shorter than 17
        // characters, setSpan throws, so any edit to that text must move these numbers.
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)), 3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)   //设置字体颜色
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_d0b587)), 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)   //设置字体颜色

        // Each clickable span covers the same range as the colour span above it, and a tap shows a
        // toast with its number.
        ssb.setSpan(object:ClickableSpan(){
            override fun onClick(widget: View) {
                toast("1", this@OneClickLoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@OneClickLoginActivity, R.color.color_d0b587)//设置链接字体颜色
                ds.isUnderlineText = false// 去掉下划线
            }

        }, 3, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object:ClickableSpan(){
            override fun onClick(widget: View) {
                toast("2", this@OneClickLoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@OneClickLoginActivity, R.color.color_d0b587)//设置链接字体颜色
                ds.isUnderlineText = false// 去掉下划线
            }

        }, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans; the
        // transparent highlight hides the tap background.
        tv_clause.movementMethod = LinkMovementMethod.getInstance()

        tv_clause.highlightColor = Color.TRANSPARENT

        tv_clause.text = ssb

        cb_clause.setOnCheckedChangeListener{ _, _->

        }
        // The box starts unchecked, so one-click login is refused until the user ticks it.
        cb_clause.isChecked = false
    }

    companion object{
        fun launch(){
            // The path must match the @Route annotation on this class, or navigation will not find
            // it.
            ARouter.getInstance().build("/app/oneClickLogin").navigation()
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when(v?.id){
            R.id.tv_one_click_login -> {
                if(!cb_clause.isChecked){
                    centerShow(this, getString(R.string.please_confirm_clause_first))
                    return
                }

                EditBasicInfomationActivity.launch()
            }
            R.id.tv_other_way_login -> {//其他方式登陆
                AuthCodeLoginActivity.launch()
            }
            R.id.tv_login_problem -> {//登陆遇到问题
            }
            R.id.tv_click_here -> {
            }

        }
    }

    // The synthetic view properties used above come from this same layout.
    override fun initLayout(): Int {
        return R.layout.activity_one_click_login
    }

}
