// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout fragment_dynamic that the code uses.
package kotlinx.android.synthetic.main.fragment_dynamic

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.module_base.widget.TitleView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.nornelix.module_search.R

/**
 * Searched on each access, unlike the plugin, which caches views per fragment.
 */
val Fragment.fakeStatusBar: View get() = view!!.findViewById(R.id.fakeStatusBar)
val Fragment.titleView: TitleView get() = view!!.findViewById(R.id.titleView)
val Fragment.rv_dynamic: RecyclerView get() = view!!.findViewById(R.id.rv_dynamic)
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
