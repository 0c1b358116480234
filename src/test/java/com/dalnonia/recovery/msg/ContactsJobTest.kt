package com.dalnonia.recovery.msg

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.contact.ui.ContactsFragment
import com.dalnonia.recovery.contact.ui.ContactsScanFragment
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsJobTest {
    @Test
    fun contactsTileAsksForThePermissionScansBacksUpAndRestoresTheSelectedContacts() {
        val phoneBook = fillContacts()
        val app = RuntimeEnvironment.getApplication()
        val activity = startApp()
        activity.findViewById<RecyclerView>(R.id.device_recovery_rv).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Android's prompt on the first ask: the user allows, the home page hears it, opens the list and backs up
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.ContactsFragment }
        awaitMain { runBlocking(Dispatchers.IO) { RoomRepo.getInstance()!!.contactModelDao().allContacts.isNotEmpty() } }
        val contacts = activity.page<ContactsFragment>()
        val scan = contacts.scanFragment as ContactsScanFragment
        awaitMain { scan.adapter.data.size == 3 && contacts.isScanFinished() }

        scan.adapter.checkAll()
        scan.binding.btnSave.performClick()
        activity.buyOnPurchaseScreen()
        activity.dialogView(R.id.btn_save_contacts).performClick()

        assertEquals("3", (activity.dialogView(R.id.dialog_recover_count) as TextView).text.toString())
        assertEquals(0, phoneBook.rows("raw_contacts").first { it["_id"] == "5" }["deleted"])
        assertEquals("Sim", phoneBook.rows("data").first { it["mimetype"] == "vnd.android.cursor.item/name" }["data1"])
        assertEquals(listOf("333", "444"), phoneBook.rows("data").filter { it["raw_contact_id"] != null && it["mimetype"] == "vnd.android.cursor.item/phone_v2" }.map { it["data1"] })
    }

    @Test
    fun deniedForGoodTheTileOpensTheGuideToAppSettings() {
        val activity = startApp()
        activity.findViewById<RecyclerView>(R.id.device_recovery_rv).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The user denies and Android won't ask again: asking again from the retry dialog opens the guide
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        activity.dialogView(R.id.btn_auth_agin).performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.ContactsGuideFragment }
        activity.findViewById<android.view.View>(R.id.btn_goto_auth).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.MainFragment }
    }
}
