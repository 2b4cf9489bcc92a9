// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout fragment_speacial_column that the code uses.
package kotlinx.android.synthetic.main.fragment_speacial_column

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.nornelix.module_home.R

/**
 * Searched on each access; the plugin caches views per fragment.
 */
val Fragment.fakeStatusBar: View get() = view!!.findViewById(R.id.fakeStatusBar)
val Fragment.rv_special_column: RecyclerView get() = view!!.findViewById(R.id.rv_special_column)
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
