package com.dalnonia.recovery.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.money.AnalyticsSpy
import com.dalnonia.recovery.msg.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the drawer's slide run: it moves a step on each frame drawn. */
    private fun settle(activity: MainActivity) {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(canvas)
        }
    }

    @Test
    fun startShowsHomeTabWithTilesAndMenuOpensDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        assertEquals(R.id.MainFragment, vm.fragmentId.value)
        assertEquals(R.id.MainFragment, activity.currentNavController()!!.currentDestination!!.id)
        assertTrue(activity.findViewById<View>(R.id.tab_home).isSelected)

        // device row: photos, videos, contacts, documents, audios; social row: the two chat apps
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.device_recovery_rv).adapter!!.itemCount)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.social_recovery_rv).adapter!!.itemCount)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.specialized_recovery_rv).adapter!!.itemCount)

        val drawer = activity.binding.root as DrawerLayout
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        activity.findViewById<View>(R.id.main_menu_btn).performClick()
        settle(activity)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // back first closes the drawer and leaves the home screen in place
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(R.id.MainFragment, activity.currentNavController()!!.currentDestination!!.id)

        // back on the home screen asks for a second press; the second sends the app away
        AnalyticsSpy.logged.clear()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(activity.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { "Close/Launch" in AnalyticsSpy.logged }
    }
}
