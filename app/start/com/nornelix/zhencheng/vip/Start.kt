// The README's start command: the app as its host starts it. It starts the backend stand-in on a loopback port, lets
// Robolectric create the Application and the launcher activity that the manifest names, opens each screen the app
// starts, and, once the windows settle, prints the texts of each screen and dialog and saves a screenshot of each
// under target/start/; then it stops, with the backend. Not a test: only the `start` profile compiles and runs it.
package com.nornelix.zhencheng.vip

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.nornelix.backend.BackendServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The Robolectric runner loads the app's Application, manifest and resources in the JVM. Native
 * graphics mode lets root.draw render real pixels for the saved PNGs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Starts from the launcher activity the manifest names, and the !! fails the run at once
        // if there is none.
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Clears the captures of an earlier run, so the folder holds only this run's files.
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        // Keeps the last captured text for each window root. A root is printed and saved again
        // only when its text changes.
        val shown = mutableMapOf<View, String>()
        var windows = mapOf<View, String>()
        // Counts consecutive polls in which the visible windows and their texts stayed the same.
        // The loop ends after 30 such polls, each advancing the looper clock 100 ms and sleeping
        // 50 ms of real time.
        var still = 0
        while (still < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives threads other than the main looper time to post their results
            // back.
            Thread.sleep(50)
            // Robolectric only records an activity started by the app and does not create it, so
            // this creates at most one such activity per poll.
            shadowOf(app).nextStartedActivity?.let { open(it) }
            // Comparing this map of visible roots and their joined texts with the last one is how
            // the loop notices a new screen, dialog or text.
            val now = roots().filter { it.isShown }.associateWith { texts(it).joinToString(" | ") }
            if (now == windows) still++ else still = 0.also { windows = now }
            // Captures once per quiet spell, when the count reaches exactly 5. Later quiet polls
            // up to 30 do not capture again.
            if (still != 5) continue
            for ((root, text) in now.filter { shown[it.key] != it.value }) {
                shown[root] = text
                // Reads the root's hidden mWindow field to reach the window's callback.
                // runCatching turns a root without that field into a failure, which is never
                // treated as a Dialog.
                val owner = runCatching { (root.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(root) as Window).callback }
                // The name is the capture count, the last dot-separated part of the window title,
                // and -dialog for dialogs. For example, the third new root, titled
                // a.b.MainActivity, becomes 3-MainActivity. A root captured again keeps the count
                // as it stands.
                val name = "${shown.size}-" + (root.layoutParams as WindowManager.LayoutParams).title.toString().substringAfterLast('.') +
                    if (owner.getOrNull() is Dialog) "-dialog" else ""
                println("== $name: $text")
                // The bitmap is sized to the laid-out root, so a root with zero width or height
                // would make createBitmap throw.
                val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(shot))
                File(out, "$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /**
     * Builds the activity named by the intent's component and runs it through setup to the visible
     * state. An intent without an explicit component fails on the !!.
     */
    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
    }

    /** The root view of each window on the screen: the activities', the dialogs' and the toasts'. */
    private fun roots(): List<View> {
        // Reads the platform's private list of attached window root views by reflection. Copying
        // it into a new ArrayList keeps later window changes from altering the list being walked.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return ArrayList(views.get(global.getMethod("getInstance").invoke(null)) as List<View>)
    }

    /**
     * Collects, depth first, the text of each visible TextView, using the hint when the text is
     * empty. Blank results are dropped, and hidden subtrees add nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(0)
            // Sets the backend URL as a system property before the tests run, so it is in place
            // when the app starts.
            System.setProperty("zhencheng.backend", server.url())
            println("backend listening on ${server.url()}")
            // Runs start() through JUnit in this same process and then prints each failure's stack
            // trace.
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            // Stops the server whether or not the run failed. Exit code 1 marks a failed run.
            server.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
