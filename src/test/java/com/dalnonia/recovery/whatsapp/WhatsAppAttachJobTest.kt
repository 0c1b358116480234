package com.dalnonia.recovery.whatsapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.msg.awaitMain
import com.dalnonia.recovery.photo.recoverTheOneFoundBySearch
import com.dalnonia.recovery.msg.grantStorage
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.msg.startApp
import com.dalnonia.recovery.photo.adapter.PhotoHistoryAdapter
import com.dalnonia.recovery.whatsapp.attach.ui.WhatsAppDocFragment
import com.dalnonia.recovery.whatsapp.attach.ui.WhatsAppPhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import unnamed.AppPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WhatsAppAttachJobTest {
    private fun place(path: String) = File(path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64) { it.toByte() }) }

    /** The WhatsApp tile's attachment scan over files in both media folders (and one outside). */
    private fun scanAttachments(): MainActivity {
        ShadowBitmapFactory.setAllowInvalidImageData(false) // only real pictures decode
        val activity = startApp()
        grantStorage()
        val (android11, legacy) = AppPaths.whatsAppMediaPaths()
        place("$legacy/WhatsApp Images/IMG-1.jpg")
        place("$android11/WhatsApp Images/Sent/IMG-2.jpg")
        place("$legacy/WhatsApp Video/VID-1.mp4")
        place("$legacy/WhatsApp Audio/AUD-1.mp3")
        place("$legacy/WhatsApp Documents/notes.pdf")
        place("$legacy/WhatsApp Documents/DOC-20240101-WA0001.odt") // a type known only by its chat name
        place("${File(legacy).parentFile!!.parent}/Download/outside.jpg")

        val tiles = activity.findViewById<RecyclerView>(R.id.social_recovery_rv)
        tiles.measure(1000, 1000)
        tiles.layout(0, 0, 1000, 1000)
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.WhatsAppFragment }
        activity.findViewById<View>(R.id.btn_recovery_attach).performClick()
        awaitMain { activity.findViewById<TextView>(R.id.whatsapp_scan_all_tv)?.text == "6 files found" }
        assertEquals("2 files", activity.findViewById<TextView>(R.id.whatsapp_photo_size).text)
        assertEquals("1 files", activity.findViewById<TextView>(R.id.whatsapp_video_size).text)
        assertEquals("1 files", activity.findViewById<TextView>(R.id.whatsapp_audio_size).text)
        assertEquals("2 files", activity.findViewById<TextView>(R.id.whatsapp_doc_size).text)
        return activity
    }

    /** Unpaid: the purchase screen opens first; the test's own purchase answers 1. */
    private fun MainActivity.pay() {
        awaitMain { shadowOf(this).peekNextStartedActivity() != null }
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivity, 1, null)
    }

    @Test
    fun whatsAppTileScansTheMediaFoldersRecoversPhotosAndListsThemInHistory() {
        val activity = scanAttachments()
        activity.findViewById<View>(R.id.whatsapp_photo_btn).performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.WhatsAppPhotoFragment }
        val photos = activity.page<WhatsAppPhotoFragment>()
        awaitMain { photos.showList.size == 2 }
        activity.findViewById<View>(R.id.whatsapp_photo_list_check).performClick()
        assertEquals(2, photos.checkList.size)

        activity.findViewById<View>(R.id.whatsapp_photo_list_export_btn).performClick()
        activity.pay()
        val saved = File(AppPaths.whatsAppPhotoDir())
        awaitMain { saved.list()?.sorted() == listOf("IMG-1.jpg", "IMG-2.jpg") }
        assertFalse(File(saved, "outside.jpg").exists())

        photos.navigateToHistory()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.PhotoHistoryFragment }
        val history = activity.findViewById<RecyclerView>(R.id.photo_history_rv).adapter as PhotoHistoryAdapter
        awaitMain { history.data.map { it.mimeType }.sorted() == listOf("IMG-1.jpg", "IMG-2.jpg") }
    }

    @Test
    fun aDocumentChosenInTheSearchIsRecoveredFromThere() {
        val activity = scanAttachments()
        activity.findViewById<View>(R.id.whatsapp_doc_btn).performClick()
        awaitMain { activity.currentNavController()!!.currentDestination!!.id == R.id.WhatsAppDocFragment }
        val docs = activity.page<WhatsAppDocFragment>()
        awaitMain { docs.showList.size == 2 }
        docs.binding.whatsappDocListSearchBtn.performClick()
        activity.recoverTheOneFoundBySearch("notes")
        activity.pay()
        awaitMain { File(AppPaths.whatsAppDocDir()).list()?.toList() == listOf("notes.pdf") }
    }
}
