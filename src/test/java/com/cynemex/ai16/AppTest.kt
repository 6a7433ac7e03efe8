package com.cynemex.ai16

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.HttpManager
import com.cynemex.ai16.net.InterfaceManager.LoginNet
import com.cynemex.ai16.net.InterfaceManager.PayInterface
import com.cynemex.ai16.net.NetManager
import com.cynemex.ai16.net.common.vo.ProductVO
import com.cynemex.ai16.net.constants.FeatureEnum
import com.cynemex.ai16.net.constants.PayTypeEnum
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
        // defaultInstance is private static; setting it to null makes getDefault build a new bus.
        isAccessible = true
        set(null, null)
    }

    @Before
    fun pointAtServer() {
        // Must run before app code reads API_BASE_URL, so requests go to the port the server
        // bound.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
            .metaData.putString("API_BASE_URL", "http://127.0.0.1:${server.port()}/")
    }

    /** Runs the main looper until [done] holds (network, Room and worker threads report back to it). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        // Wall-clock deadline, because worker threads run in real time while the looper is paused.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs the tasks posted so far, so results from worker threads arrive before done is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Gives worker threads time to post before the next check.
            Thread.sleep(20)
        }
    }

    /**
     * setup drives the activity through create, start and resume until it is visible.
     */
    inline fun <reified A : Activity> start(intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(A::class.java) else Robolectric.buildActivity(A::class.java, intent))
            .setup().get()

    /** Starts the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> launch(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    /** The activity [from] started last, as a class. */
    fun nextStarted(from: Activity): Class<*>? =
        shadowOf(from).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Up to nine digits after the u, for example u123456789.
     */
    fun newName() = "u" + System.nanoTime() % 1_000_000_000

    /** Registers [name] if new and logs it in, the way the app does. */
    fun loggedIn(name: String = newName()): String {
        // Skipped for an existing account, so a name can be reused; the callback is ignored and
        // the wait below checks the server.
        if (!server.hasAccount(name)) HttpManager.regis(name, PWD) { _, _ -> }
        waitUntil("registered") { server.hasAccount(name) }
        NetManager.logNet(name, PWD)
        // Checks the user name too, since a user from an earlier step may still be cached.
        waitUntil("logged in") { CacheUtils.isLogin() && CacheUtils.userPassword.userName == name }
        return name
    }

    /** An order made the way PayActivity makes one (the app's pay fails: no WeChat). */
    fun newOrder(productId: String = "vip_100", activity: Activity? = null): String {
        // Compared with the previous number, because orders from earlier tests stay on the shared
        // server.
        val before = server.lastOrderNo()
        PayInterface.pay(activity, ProductVO().apply { id = productId }, PayTypeEnum.WXPAY_APP, "", "")
        waitUntil("order") { server.lastOrderNo() != before }
        return server.lastOrderNo()
    }

    /** Pays a new order by the stand-in's test call; with [refresh], reloads the features until AI_TOOL is usable. */
    fun paidOrder(productId: String = "vip_100", activity: Activity? = null, refresh: Boolean = true): String =
        newOrder(productId, activity).also {
            server.markPaid(it)
            // Without refresh, the paid order exists only on the server until the app reloads its
            // features.
            if (refresh) {
                LoginNet.resetLoginDate()
                waitUntil("paid") { CacheUtils.canUse(FeatureEnum.AI_TOOL) }
            }
        }

    companion object {
        /**
         * One password for every account, so loggedIn can log in to an account registered earlier.
         */
        const val PWD = "abc123"
        /**
         * Port 0 lets the system pick a free port; lazy starts one server per JVM, shared by every
         * test.
         */
        val server: BackendServer by lazy { BackendServer.start(0) }
    }
}
