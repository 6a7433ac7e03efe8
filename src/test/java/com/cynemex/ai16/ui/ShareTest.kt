/*
 * Checks ShareAppActivity opened from the mine page: it draws a QR image and shares plain text
 * through a chooser. The shared text changes once the server's app_download_url is in the cached
 * config.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.InterfaceManager.LoginNet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShareTest : T5Base() {
    /**
     * Taps the title, checks the chooser wraps an ACTION_SEND intent of type text/plain, and
     * returns that intent's text. Each call consumes one started activity.
     */
    private fun sharedText(share: ShareAppActivity): String? {
        click(share.viewBinding.titleText)
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun drawsQrAndSharesWithOrWithoutConfiguredUrl() {
        val share = launch<ShareAppActivity>(openFromMine { it.d })
        waitUntil("QR image drawn") { share.viewBinding.iconImage.drawable != null }
        // Before the configs are loaded there is no download URL, so the text without a link is
        // shared.
        assertEquals("推荐你使用AI助手，可在应用商店搜索下载。", sharedText(share))

        LoginNet.loadConfigs()
        // Waits until the cached login data holds a non-empty app_download_url. The open share
        // screen then uses it on the next tap without being reopened.
        waitUntil("config loaded") { CacheUtils.getLoginData().getConfig("app_download_url", "") != "" }
        val url = server.config["app_download_url"]
        assertNotNull(url)
        assertEquals("推荐你使用AI助手，下载地址：$url", sharedText(share))
    }
}
