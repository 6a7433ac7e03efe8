/*
 * Checks that each way of opening HttpPrivacy3Activity shows the expected title and loads the
 * expected page, and that the about screen shows the app name and version. page launches the
 * activity from an intent and first asserts the three values its JavaScript bridge exposes. It
 * then returns the title together with the web view's last loaded URL.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.naningjianyan.xinrui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AgreementTest : T5Base() {
    /** Opens the agreement page [intent] asks for; returns its title and the URL its web view loaded. */
    private fun page(intent: Intent): Pair<String, String?> {
        val a = launch<HttpPrivacy3Activity>(intent)
        val web = shadowOf(a.findViewById<WebView>(R.id.webView))
        val bridge = web.getJavascriptInterface("DuanZiObject") as HttpPrivacy3Activity.AppInfoBridge
        assertEquals(listOf("AI助手", "示例科技有限公司", "QQ10001@qq.com"), listOf(bridge.getAppName(), bridge.getCompany(), bridge.getKefuQQ()))
        return a.findViewById<TextView>(R.id.tvTitle).text.toString() to web.lastLoadedUrl
    }

    @Test
    fun eachAgreementTypeLoadsItsPage() {
        // Written into the package meta-data before any page launches; the second URL carries only
        // its digits 10001, the third the whole value.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
            .metaData.putString("KEFU_QQ", "QQ10001@qq.com")
        assertEquals("用户协议" to "file:///android_asset/user_agreement.html", page(openFromMine { it.c }))
        assertEquals("隐私政策" to "http://privacy.example/aitool.html?n=AI助手&gs=示例科技有限公司&qq=10001",
            page(openFromMine { it.b }))
        val pay = start<PayActivity>()
        click(pay.findViewById(R.id.tvClickHyfwxy))
        assertEquals("会员服务协议" to "http://privacy.example/vip_agreement.html?n=AI助手&gs=示例科技有限公司&qq=QQ10001@qq.com",
            page(shadowOf(pay).nextStartedActivity))
        // A type extra of 7 still sets up the bridge but loads no URL.
        assertNull(page(Intent(app, HttpPrivacy3Activity::class.java).putExtra("type", 7)).second)
    }

    @Test
    fun aboutShowsAppNameAndVersion() {
        val about = launch<AboutMeActivity>(openFromMine { it.e })
        assertEquals("AI助手", about.findViewById<TextView>(R.id.tvAppName).text.toString())
        assertEquals("版本号：1.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
    }
}
