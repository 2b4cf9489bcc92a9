/*
 * Checks certification from one's own profile. The job, car and house rows must each start their
 * own certification screen, and the education row opens EduAuthActivity. There a degree, a school
 * and a picked photo are submitted. The user is then read back from the backend to confirm the
 * education status and both text fields.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_user_detail.etNickname
import kotlinx.android.synthetic.main.activity_user_detail.rl_car_status
import kotlinx.android.synthetic.main.activity_user_detail.rl_edu_status
import kotlinx.android.synthetic.main.activity_user_detail.rl_house_status
import kotlinx.android.synthetic.main.activity_user_detail.rl_job_status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CertAuthActivityTest {
    @Test
    fun eachCertificationOpensFromTheOwnProfileAndAnEducationProofIsSubmitted() {
        val me = TestBackend.audited("13800000263", "小学")
        TestBackend.signIn(me)
        TestBackend.routeFromThisApp()
        // Opened with the signed-in user's own id, so these are the own-profile rows.
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", me.userId)).setup().get()
        assertTrue(TestBackend.idleUntil { profile.etNickname.text.toString() == "小学" })
        mapOf(profile.rl_job_status to JobAuthActivity::class.java, profile.rl_car_status to CarAuthActivity::class.java,
            profile.rl_house_status to HouseAuthActivity::class.java).forEach { (row, screen) ->
            TestBackend.tap(row)
            // Only the started intent's class is compared; these three screens are never built.
            assertEquals(screen.name, shadowOf(profile).nextStartedActivity.component!!.className)
        }
        TestBackend.tap(profile.rl_edu_status)
        val edu = TestBackend.next(profile, EduAuthActivity::class.java)
        assertEquals("认证状态：去认证", edu.findViewById<TextView>(R.id.tv_cert_status).text.toString())

        edu.findViewById<EditText>(R.id.et_cert_first).setText("本科")
        edu.findViewById<EditText>(R.id.et_cert_second).setText("北京大学")
        TestBackend.tap(edu.findViewById(R.id.rl_cert_photo))
        TestBackend.pickPhoto(edu)
        // Submit is retried on every poll until the screen finishes, so the photo picked just
        // before need not be ready at the first tap.
        assertTrue(TestBackend.idleUntil {
            TestBackend.tap(edu.findViewById(R.id.tv_commit))
            edu.isFinishing
        })
        val saved = TestBackend.fresh(me)
        // After this submission the backend holds educationStatus 5. The two texts come straight
        // from the fields filled above.
        assertEquals(listOf(5, "本科", "北京大学"), listOf(saved.educationStatus, saved.education, saved.educationGraduateSchool))
    }
}
