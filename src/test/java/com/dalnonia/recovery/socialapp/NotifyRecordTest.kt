package com.dalnonia.recovery.socialapp

import android.app.Application
import android.os.Looper
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import com.dalnonia.room.database.RoomRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.AppListManager
import unnamed.NotifyMessage

/** How chat-app notifications become recorded messages, and the queries the message screens run on them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotifyRecordTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = SocialTests.Dao

    @Before
    fun setUp() {
        AppContextHolder.getInstance().setContext(app)
    }

    @After
    fun tearDown() = SocialTests.closeDatabase()

    @Test
    fun followedAppsAreRecordedUnreadAndTheOpenScreensHearOfIt() {
        AppListManager.assignAppPkgList(mutableListOf("com.whatsapp", "com.android.mms"))
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        val heard = mutableListOf<String>()
        MonitorNotifyService.addContentListener { heard.add("content:$it") }
        MonitorNotifyService.setOnMsgChangedListener { pkg, title -> heard.add("$pkg/$title") }

        service.onNotificationPosted(SocialTests.notification("com.whatsapp", "Alice", "see you at 8", 1_000))
        service.onNotificationPosted(SocialTests.notification("com.android.mms.service", "Bank", "code 1234", 2_000))
        service.onNotificationPosted(SocialTests.notification("org.telegram.messenger", "Bob", "not followed", 3_000))
        service.onNotificationPosted(SocialTests.notification("com.whatsapp", "Alice", null, 4_000))
        SocialTests.waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            heard.size == 4
        }

        val alice = dao.getByPackageAndTitle("com.whatsapp", "Alice")
        assertEquals(listOf("see you at 8"), alice.map { it.content })
        assertTrue(alice[0].isUnread)
        assertEquals(1_000L, alice[0].time)
        assertEquals(0, dao.getByPackage("org.telegram.messenger").size)
        assertTrue(heard.containsAll(listOf("content:see you at 8", "com.whatsapp/Alice", "com.android.mms.service/Bank")))
        MonitorNotifyService.removeContentListener()
        MonitorNotifyService.removeOnMsgChangedListener()
    }

    @Test
    fun keywordAndSessionQueriesMatchTheirRows() {
        fun insert(title: String, content: String, time: Long, unread: Boolean = true) = dao.insert(NotifyMessage().apply {
            this.title = title; this.content = content; this.time = time; date = "d$time"; packageName = "com.whatsapp"; isUnread = unread
        })
        insert("Alice", "Lunch at noon?", 1)
        insert("Bob", "lunch is ready", 2, unread = false)
        insert("Alice", "dinner", 3)

        assertEquals(listOf("Lunch at noon?", "lunch is ready"), dao.getByContent("lunch").map { it.content })
        assertEquals(1, dao.getUnreadByContent("lunch").size)
        dao.markContentRead("lunch")
        assertEquals(0, dao.getUnreadByContent("lunch").size)
        assertEquals(listOf(3L, 2L, 1L), dao.getByPackage("com.whatsapp").map { it.time })

        dao.markTitleRead("Alice")
        assertEquals(0, dao.getByPackage("com.whatsapp").count { it.isUnread })

        dao.removeByTitleDateContent("Alice", "dinner", "d3")
        assertEquals(listOf("Lunch at noon?"), dao.getByPackageAndTitle("com.whatsapp", "Alice").map { it.content })
        dao.removeByTitle("Alice")
        assertEquals(listOf("Bob"), dao.getByPackage("com.whatsapp").map { it.title })
    }
}
