package com.dalnonia.recovery.socialapp

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import unnamed.AppListManager
import unnamed.NotifyMessage

/** The messages tab, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap, then the half second (wall clock) the screens' click guard wants before the next one. */
    private fun tap(id: Int) {
        // the page in front first: a page below keeps its view (and its ids) under it
        val front = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment?.view
        (front?.findViewById(id) ?: activity.findViewById<View>(id)).performClick()
        idle()
        Thread.sleep(510)
    }

    private fun page() = activity.currentNavController()!!.currentDestination!!.id

    private fun openMessagesTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        tap(R.id.tab_message)
    }

    @Before
    fun setUp() {
        ShadowEnvironment.addExternalDir("external")
        SocialTests.forgetAppLists()
        SocialTests.install("com.whatsapp", "WhatsApp")
        SocialTests.install("com.example.notes", "Notes")
    }

    @After
    fun tearDown() = SocialTests.closeDatabase()

    /** What a returning user's start has: tips seen, WhatsApp followed, notification access on. */
    private fun returningUser() {
        app.getSharedPreferences("sp_social", 0).edit()
            .putBoolean("show_social", false).putBoolean("show_guide", false).commit()
        DataHelper.instance.saveAppPkgList(app, listOf("com.whatsapp"))
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MonitorNotifyService::class.java).flattenToString())
        runBlocking { AppListManager.loadApps() }
    }

    private fun rows(id: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun text(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun notificationsOfAFollowedAppShowAsChatsThatOpenIntoTheirMessages() {
        returningUser()
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        service.onListenerConnected()
        listOf("Alice" to "see you at 8", "Alice" to "bring cake", "Bob" to "hi").forEachIndexed { i, (title, text) ->
            service.onNotificationPosted(SocialTests.notification("com.whatsapp", title, text, 1_000L * (i + 1)))
            SocialTests.waitFor { SocialTests.Dao.getByPackage("com.whatsapp").size == i + 1 }
        }

        openMessagesTab()
        assertEquals(R.id.SessionListFragment, page())
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_message_list_rv).adapter!!.itemCount == 2 }
        val chats = rows(R.id.session_message_list_rv)
        assertEquals("Bob", text(chats, 0, R.id.item_session_title))
        assertEquals("Alice", text(chats, 1, R.id.item_session_title))
        assertEquals("bring cake", text(chats, 1, R.id.item_session_content))
        assertEquals("2", text(chats, 1, R.id.item_session_unread))

        chats.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_session_content).performClick()
        idle()
        assertEquals(R.id.SessionDetailFragment, page())
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_detail_rv).adapter!!.itemCount == 2 }
        val messages = rows(R.id.session_detail_rv)
        assertEquals("see you at 8", text(messages, 0, R.id.item_session_content))
        assertEquals("bring cake", text(messages, 1, R.id.item_session_content))
        SocialTests.waitFor { SocialTests.Dao.getByPackage("com.whatsapp").none { it.isUnread && it.title == "Alice" } }

        // back on the list, a new chat shows as it is recorded
        activity.onBackPressedDispatcher.onBackPressed()
        SocialTests.waitFor { idle(); page() == R.id.SessionListFragment }
        service.onNotificationPosted(SocialTests.notification("com.whatsapp", "Carol", "new", 9_000L))
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_message_list_rv).adapter!!.itemCount == 3 }
    }

    /** From the session list: the keyword page, past its guide, with "cake" added. */
    private fun addCakeKeyword() {
        tap(R.id.session_special)
        assertEquals(R.id.KeywordListFragment, page())
        tap(R.id.guide_button)
        tap(R.id.keyword_add)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_keyword_input).setText("cake")
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        assertEquals(listOf("cake"), DataHelper.instance.getKeywords(app))
    }

    @Test
    fun aKeywordCollectsTheMessagesContainingItAndCountsTheUnreadOnes() {
        returningUser()
        openMessagesTab()
        addCakeKeyword()
        // new messages reach the open keyword list, which counts the unread ones containing the keyword
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        service.onListenerConnected()
        listOf("Alice" to "the CAKE is ready", "Bob" to "no news", "Carol" to "cake for two").forEachIndexed { i, (title, text) ->
            service.onNotificationPosted(SocialTests.notification("com.whatsapp", title, text, 1_000L * (i + 1)))
            SocialTests.waitFor { SocialTests.Dao.getByPackage("com.whatsapp").size == i + 1 }
        }
        SocialTests.waitFor { idle(); (rows(R.id.keyword_list_rv).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.keyword_unread_count)?.text ?: "") == "2" }

        rows(R.id.keyword_list_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.KeywordSessionFragment, page())
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.keyword_session_rv).adapter!!.itemCount == 2 }
        val matches = rows(R.id.keyword_session_rv)
        assertEquals("Alice", text(matches, 0, R.id.item_session_title))
        assertEquals("cake for two", text(matches, 1, R.id.item_session_content))
        SocialTests.waitFor { SocialTests.Dao.getUnreadByContent("cake").isEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        SocialTests.waitFor { idle(); rows(R.id.keyword_list_rv).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.keyword_unread_ll)?.visibility == View.GONE }
    }

    @Test
    fun anOpenKeywordPageShowsEachMatchingMessageAsItArrives() {
        returningUser()
        openMessagesTab()
        addCakeKeyword()
        rows(R.id.keyword_list_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.KeywordSessionFragment, page())
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        service.onListenerConnected()
        listOf("Alice" to "cake at 5", "Bob" to "more cake").forEachIndexed { i, (title, text) ->
            service.onNotificationPosted(SocialTests.notification("com.whatsapp", title, text, 1_000L * (i + 1)))
            SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.keyword_session_rv).adapter!!.itemCount == i + 1 }
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.keyword_session_rv).visibility)
            // the page marks what it shows read (the record is written before the next step)
            SocialTests.waitFor { SocialTests.Dao.getUnreadByContent("cake").isEmpty() }
        }
        assertEquals("cake at 5", text(rows(R.id.keyword_session_rv), 0, R.id.item_session_content))
    }

    @Test
    fun deletingMessagesRemovesThemFromTheRecordAndAnEmptyChatCloses() {
        returningUser()
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        service.onListenerConnected()
        listOf("Alice" to "see you at 8", "Alice" to "bring cake", "Bob" to "hi", "Carol" to "yo").forEachIndexed { i, (title, text) ->
            service.onNotificationPosted(SocialTests.notification("com.whatsapp", title, text, 1_000L * (i + 1)))
            SocialTests.waitFor { SocialTests.Dao.getByPackage("com.whatsapp").size == i + 1 }
        }
        // a chat of the same title recorded from another app stays when WhatsApp's is deleted
        SocialTests.Dao.insert(NotifyMessage().apply { packageName = "com.example.notes"; title = "Bob"; content = "lunch?" })
        openMessagesTab()
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_message_list_rv).adapter!!.itemCount == 3 }
        // in edit mode a tap on a chat selects it; Delete removes just the chosen chats
        tap(R.id.session_edit)
        rows(R.id.session_message_list_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        rows(R.id.session_message_list_rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(app.getString(R.string.selected, 2), activity.findViewById<TextView>(R.id.session_title).text.toString())
        tap(R.id.session_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        SocialTests.waitFor { idle(); SocialTests.Dao.getByPackage("com.whatsapp").map { it.title }.toSet() == setOf("Alice") }
        assertEquals(listOf("lunch?"), SocialTests.Dao.getByPackage("com.example.notes").map { it.content })
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_message_list_rv).adapter!!.itemCount == 1 }
        rows(R.id.session_message_list_rv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_session_content).performClick()
        idle()
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_detail_rv).adapter!!.itemCount == 2 }

        activity.findViewById<EditText>(R.id.social_editText).setText("cake")
        idle()
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.session_detail_rv).adapter!!.itemCount)
        activity.findViewById<EditText>(R.id.social_editText).setText("")
        idle()

        tap(R.id.session_edit)
        rows(R.id.session_detail_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tap(R.id.session_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        SocialTests.waitFor { idle(); SocialTests.Dao.getByPackage("com.whatsapp").size == 1 }
        assertEquals("bring cake", SocialTests.Dao.getByPackage("com.whatsapp")[0].content)
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_detail_rv).adapter!!.itemCount == 1 }

        tap(R.id.session_edit)
        tap(R.id.session_all_check)
        tap(R.id.session_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        SocialTests.waitFor { idle(); page() == R.id.SessionListFragment }
        assertTrue(SocialTests.Dao.getByPackage("com.whatsapp").isEmpty())
    }

    @Test
    fun firstVisitWalksTipsPermissionsAndChooseAppsToTheSessionList() {
        openMessagesTab()
        assertEquals(R.id.FirstUseTipsFragment, page())
        tap(R.id.first_tip_next)
        tap(R.id.first_tip_next)
        assertEquals(R.id.NotifyPermissionFragment, page())
        assertFalse(activity.findViewById<View>(R.id.page_tip_next).isEnabled)

        tap(R.id.notify_permission_btn)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, settings.intent.action)
        val listener = ComponentName(app, MonitorNotifyService::class.java).flattenToString()
        assertEquals(listener, settings.intent.getStringExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME))
        // the user allows the listener, all-files access and background running, then comes back
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle()
        assertFalse(activity.findViewById<View>(R.id.notify_permission_btn).isEnabled)
        assertTrue(activity.findViewById<View>(R.id.page_tip_next).isEnabled)

        tap(R.id.page_tip_next)
        assertEquals(R.id.FirstUseTipsTwoFragment, page())
        assertFalse(activity.findViewById<View>(R.id.page_tip_next).isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        tap(R.id.page_tip_next)
        assertEquals(R.id.ChooseAppFragment, page())

        SocialTests.waitFor {
            idle()
            (activity.findViewById<RecyclerView>(R.id.social_recycle_view)?.adapter?.itemCount ?: 0) > 0
        }
        val apps = activity.findViewById<RecyclerView>(R.id.social_recycle_view)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tap(R.id.choose_app_next)
        assertEquals(R.id.SessionListFragment, page())
        SocialTests.waitFor { DataHelper.instance.getAppPkgList(app) == listOf("com.whatsapp") }
        // the chosen app's chats show as they are recorded, with no tap on its icon
        val service = Robolectric.buildService(MonitorNotifyService::class.java).create().get()
        service.onListenerConnected()
        service.onNotificationPosted(SocialTests.notification("com.whatsapp", "Alice", "hello", 1_000L))
        SocialTests.waitFor { idle(); activity.findViewById<RecyclerView>(R.id.session_message_list_rv).adapter!!.itemCount == 1 }
    }
}
