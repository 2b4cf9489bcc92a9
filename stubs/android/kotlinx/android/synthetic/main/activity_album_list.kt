// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_album_list that the code uses.
package kotlinx.android.synthetic.main.activity_album_list

import android.app.Activity
import android.widget.GridView
import com.nornelix.module_mine.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.gridview: GridView get() = findViewById(R.id.gridview)
