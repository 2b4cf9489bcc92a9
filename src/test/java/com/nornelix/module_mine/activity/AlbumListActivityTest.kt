/*
 * Walks the album screen end to end on a fake backend. A user is given two photos and signed in.
 * The launch route with no photos is shown to open an empty grid. A full album then opens the
 * preview of the second photo. Confirming the delete there must shrink both the grid and the
 * server's album to the first photo.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_album_list.gridview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlbumListActivityTest {
    @Test
    fun aPhotoDeletedInItsPreviewLeavesTheAlbum() {
        val user = TestBackend.audited("13800000231", "小相")
        TestBackend.call(user, "updateAlbum", mapOf("albumList" to listOf("one.jpg", "two.jpg")))
        // The server's own album list is read here. It is both the intent extra below and the
        // source of the expected remainder after the delete.
        val photos = TestBackend.fresh(user).albums!!
        TestBackend.signIn(TestBackend.fresh(user))
        TestBackend.routeFromThisApp()
        // Its route without photos opens an empty album.
        AlbumListActivity.launch()
        // launch() only fires an intent. That intent is taken from the shadow application and
        // built here, so the screen gets exactly the extras launch() set, which gives an adapter
        // count of 0.
        val empty = Robolectric.buildActivity(AlbumListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals(0, empty.gridview.adapter.count)
        val album = Robolectric.buildActivity(AlbumListActivity::class.java, Intent().putExtra("imageList", ArrayList(photos))).setup().get()
        Thread.sleep(600)
        // Position 1 picks the second of the two photos, which is why the preview's index must
        // read 2/2.
        album.gridview.performItemClick(null, 1, 1)

        val preview = TestBackend.next(album, PreviewImageActivity::class.java)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_index).text.toString())
        TestBackend.tap(preview.findViewById<TitleView>(R.id.titleView).rightText)
        // Idling the main looper lets the confirm dialog fragment commit, so the tag lookup finds
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = preview.supportFragmentManager.findFragmentByTag("deletePhoto") as DialogFragment
        confirm.requireView().findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        // Polls the album screen, not the preview, so the deletion made in the preview must reach
        // the grid it came from.
        assertTrue(TestBackend.idleUntil { album.gridview.adapter.count == 1 })
        assertEquals(listOf(photos[0]), TestBackend.fresh(user).albums)
    }
}
