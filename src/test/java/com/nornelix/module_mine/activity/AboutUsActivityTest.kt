/*
 * Checks that tapping the service row on the about screen opens WebsiteActivity as a text page,
 * with the support WeChat label as its title and the support id as its content. TestBackend
 * supplies the routing, the tap and the build of the next started activity.
 */
package com.nornelix.module_mine.activity

import android.widget.TextView
import com.nornelix.TestBackend
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_about_us.tvServiceQrcode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @Test
    fun theServiceWechatRowShowsItsNumberOnTheTextPage() {
        TestBackend.routeFromThisApp()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        TestBackend.tap(about.tvServiceQrcode)
        val page = TestBackend.next(about, WebsiteActivity::class.java)
        assertEquals("客服微信", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("examplesupport", page.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
