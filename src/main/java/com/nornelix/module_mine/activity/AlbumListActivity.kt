/*
 * Shows albumList as an image grid. Tapping an image opens the preview route with the whole list,
 * the tapped index and showDelete set to true. The activity registers with EventBus in initView
 * and unregisters in onDestroy. While registered, an UPDATE_ALBUM_LIST event with an Int payload
 * removes that entry and redraws the grid.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.AdapterView

import com.alibaba.android.arouter.launcher.ARouter
import com.tendcloud.dot.DotOnItemClickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.adapter.GridImageAdapter
import com.nornelix.module_base.bean.PreviewImageInfo
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_mine.R

import kotlinx.android.synthetic.main.activity_album_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumListActivity : BaseActivity() {

    override fun initLayout(): Int {
        return R.layout.activity_album_list
    }

    private var mAdapter: GridImageAdapter? = null
    @JvmField
    var albumList = ArrayList<String>()

    override fun initView(savedInstanceState: Bundle?) {
        // ARouter injection runs before the adapter is created.
        ARouter.getInstance().inject(this)

        EventBus.getDefault().register(this)

        mAdapter = GridImageAdapter(this, albumList)
        gridview.adapter = mAdapter
        // The tapped cell's position becomes mCurrentIndex. For example, the third image sends 2.
        gridview.onItemClickListener = DotOnItemClickListener.getDotOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            ARouter.getInstance().build("/module_mine/previewImage")
                    .withStringArrayList("imageList", albumList)
                    .withInt("mCurrentIndex", position)
                    .withBoolean("showDelete", true).navigation()
        })

    }


    /**
     * Pairs each path with its index, so ["a","b"] gives (a,0) and (b,1).
     */
    private fun packageData(): java.util.ArrayList<PreviewImageInfo> {
        val previewImageList = java.util.ArrayList<PreviewImageInfo>()
        for (i in albumList.indices) {
            previewImageList.add(PreviewImageInfo(albumList[i], i))
        }
        return previewImageList
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            // The album-list update carries an Int position, which must lie within albumList's range.
            MessageEvent.UPDATE_ALBUM_LIST -> {
                // Payloads that are not Int are ignored. removeAt shifts later entries down, so
                // removing 1 from [a,b,c] leaves [a,c], and the whole grid is redrawn.
                if (event.data is Int) {
                    val position = event.data as Int
                    albumList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the register call in initView and stops events from reaching
        // a destroyed activity.
        EventBus.getDefault().unregister(this)

    }

    companion object {
        /**
         * Sends no extras to the route.
         */
        fun launch() {
            ARouter.getInstance().build("/module_mine/albumList").navigation()
        }
    }

}
