/*
 * Covers SplashActivity's privacy consent. Agreeing finishes the splash, starts MainActivity and
 * seeds 15 templates into the creation list table, and a second launch shows no dialog.
 * Disagreeing finishes the splash at once.
 */
package com.cynemex.ai16.ui

import com.cynemex.ai16.AppTest
import com.cynemex.ai16.database.DatabaseSingle
import dialog.PrivacyPolicyDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.naningjianyan.xinrui.R

class StartTest : AppTest() {
    @Test
    fun firstLaunchAsksConsentThenSeedsAndOpensMain() {
        val splash = start<SplashActivity>()
        // On a first launch the latest dialog must be the privacy dialog; the cast fails
        // otherwise.
        val dialog = ShadowDialog.getLatestDialog() as PrivacyPolicyDialog
        click(dialog.findViewById(R.id.tvAgree))
        waitUntil("MainActivity") { shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertTrue(splash.isFinishing)
        // Seeding finishes after MainActivity is started, so the count is polled until it reaches
        // 15.
        waitUntil("templates seeded") { runBlocking { DatabaseSingle.getInstance().db.creationListInfoDao().getCount() } == 15 }

        // Resetting clears the recorded dialogs, so the null check below sees only what the second
        // launch shows.
        ShadowDialog.reset()
        val again = start<SplashActivity>()
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil("MainActivity again") { shadowOf(again).peekNextStartedActivity() != null }
    }

    @Test
    fun refusingClosesTheApp() {
        val splash = start<SplashActivity>()
        // Disagreeing must finish the splash without starting anything else first.
        click((ShadowDialog.getLatestDialog() as PrivacyPolicyDialog).findViewById(R.id.tvDisagree))
        assertTrue(splash.isFinishing)
    }
}
