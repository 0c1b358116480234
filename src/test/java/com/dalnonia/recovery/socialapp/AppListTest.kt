package com.dalnonia.recovery.socialapp

import android.app.Application
import com.dalnonia.recovery.common.utils.DataHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.AppListManager

/** Which installed apps the choose-apps tabs offer, and which of them count as followed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppListTest {
    @Test
    fun chatAppsAndPreinstalledMessagingGoToTheSocialTabOtherUserAppsToTheOtherTab() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().setContext(app)
        SocialTests.install("com.whatsapp", "WhatsApp")
        SocialTests.install("org.telegram.messenger", "Telegram")
        SocialTests.install("com.example.notes", "Notes")
        SocialTests.install("com.android.mms", "Messages", system = true)
        SocialTests.install("com.android.settings", "Settings", system = true)
        DataHelper.instance.saveAppPkgList(app, listOf("com.example.notes"))

        runBlocking { AppListManager.loadApps() }

        assertEquals(listOf("Messages", "Telegram", "WhatsApp"), AppListManager.systemApps!!.map { it.label })
        assertEquals(listOf("Notes"), AppListManager.userApps!!.map { it.label })
        assertEquals(listOf("com.example.notes"), AppListManager.selectedApps!!.map { it.packageName })
        assertTrue(AppListManager.userApps!![0].isSelected)
        assertTrue(AppListManager.isInAppPkgList("com.example.notes"))
    }
}
