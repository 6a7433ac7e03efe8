package com.cynemex.ai16

import android.app.Activity
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.Assert.fail
import org.junit.Before
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Base of the app's tests: the backend stand-in runs in-process and API_BASE_URL points at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * A fresh EventBus per test: the bus outlives Robolectric's per-test main looper, and a MAIN-mode
     * event left queued when a test ends would otherwise stall every later MAIN delivery.
     */
    @Before
    fun freshEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").run {
        isAccessible = true
        set(null, null)
    }

    @Before
    fun pointAtServer() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
            .metaData.putString("API_BASE_URL", "http://127.0.0.1:${server.port()}/")
    }

    /** Runs the main looper until [done] holds (network, Room and worker threads report back to it). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    inline fun <reified A : Activity> start(intent: android.content.Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(A::class.java) else Robolectric.buildActivity(A::class.java, intent))
            .setup().get()

    /** The activity [from] started last, as a class. */
    fun nextStarted(from: Activity): Class<*>? =
        shadowOf(from).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    companion object {
        val server: BackendServer by lazy { BackendServer.start(0) }
    }
}
