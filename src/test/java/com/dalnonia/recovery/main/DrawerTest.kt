package com.dalnonia.recovery.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ui.AboutActivity
import com.dalnonia.recovery.common.ui.FeedbackActivity
import com.dalnonia.stub.server.LocalApiServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private lateinit var server: LocalApiServer

    @Before
    fun start() {
        server = LocalApiServer.start()
        ApiClient.getInstance().setBaseUrl(server.url())
    }

    @After
    fun stop() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun drawerActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun drawerEntriesOpenAboutSharePcAndFeedback() {
        val activity = drawerActivity()
        val app = shadowOf(activity.application)

        activity.findViewById<View>(R.id.about_ll).performClick()
        assertEquals(AboutActivity::class.java.name, app.nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.score_ll).performClick()
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))

        activity.findViewById<View>(R.id.pc_ll).performClick()
        val pc = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pc.action)
        assertTrue(pc.dataString!!.contains("go?pid="))

        activity.findViewById<View>(R.id.feedback_ll).performClick()
        assertEquals(FeedbackActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun feedbackIsSentToTheServerOnlyWithAnAddressAndEnoughText() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val email = activity.findViewById<EditText>(R.id.feedback_email_et)
        val content = activity.findViewById<EditText>(R.id.feedback_content_et)
        val submit = activity.findViewById<View>(R.id.feedback_submit_btn)

        email.setText("no-address")
        content.setText("The scan stops at ninety percent every time.")
        submit.performClick()
        assertEquals(activity.getString(R.string.recover_way1_input_email), ShadowToast.getTextOfLatestToast())

        // a valid address with too short a text only shows the hint
        email.setText("user@mail.example")
        content.setText("too short")
        submit.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.feedback_count_tv).visibility)
        assertTrue(server.feedback().isEmpty())

        content.setText("The scan stops at ninety percent every time.")
        submit.performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(listOf("user@mail.example: The scan stops at ninety percent every time."), server.feedback())
        assertEquals(activity.getString(R.string.thanks_feed_back), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertFalse(activity.findViewById<View>(R.id.feedback_count_tv).visibility == View.VISIBLE)
    }
}
