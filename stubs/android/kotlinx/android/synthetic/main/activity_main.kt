// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_main that the code uses.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nornelix.zhencheng.vip.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
