package com.dalnonia.recovery.socialapp

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The messages tab, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap, then the half second (wall clock) the screens' click guard wants before the next one. */
    private fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
        Thread.sleep(510)
    }

    @After
    fun tearDown() = SocialTests.closeDatabase()

    @Test
    fun firstVisitWalksTipsPermissionsAndChooseAppsToTheSessionList() {
        SocialTests.install("com.whatsapp", "WhatsApp")
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MonitorNotifyService::class.java).flattenToString())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.tab_message).performClick()
        idle()
        val nav = { activity.currentNavController()!!.currentDestination!!.id }
        assertEquals(R.id.FirstUseTipsFragment, nav())
        tap(activity, R.id.first_tip_next)
        tap(activity, R.id.first_tip_next)
        assertEquals(R.id.NotifyPermissionFragment, nav())
        tap(activity, R.id.page_tip_next)
        assertEquals(R.id.FirstUseTipsTwoFragment, nav())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        tap(activity, R.id.page_tip_next)
        assertEquals(R.id.ChooseAppFragment, nav())
    }
}
