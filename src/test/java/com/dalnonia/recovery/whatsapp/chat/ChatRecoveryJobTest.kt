package com.dalnonia.recovery.whatsapp.chat

import com.dalnonia.recovery.msg.awaitMain
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.chat
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AppPaths
import unnamed.BillingManager
import unnamed.EngineProvider
import java.io.File

/** Job 12: the local chat backup, decrypted with a key at hand, shown as chats, exported, in the history. */
@RunWith(RobolectricTestRunner::class)
class ChatRecoveryJobTest {
    @After
    fun tearDown() {
        EngineProvider.primaryEngine = null
        EngineProvider.secondaryEngine = null
        BillingManager.billingClient = null
    }

    @Test
    fun decryptsTheBackupAndExportsTheChosenChat() {
        grantStorage()
        val app = RuntimeEnvironment.getApplication()
        val db = ChatBackups.msgstore(File(app.cacheDir, "src.db")) {
            message(chat("111@s.whatsapp.net"), "a1", 2_000, "see you tomorrow")
            message(chat("222-333@g.us", "Family"), "g1", 1_000, "hi all", sender = "444@s.whatsapp.net")
        }
        ChatBackups.crypt14(db, File(AppPaths.whatsAppPath(), "msgstore.db.crypt14"))
        File(app.filesDir, "keys/key").apply { parentFile!!.mkdirs(); writeBytes(ChatBackups.keyFile()) }
        payForTest()

        val activity = openChatRecovery()
        awaitMain { activity.findViewById<View>(R.id.view_chat_exist).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_to_decrypt).performClick()
        awaitMain { activity.at(R.id.SessionDisplayFragment) }

        val list = activity.findViewById<RecyclerView>(R.id.rv_session_display)
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, list.adapter!!.itemCount)
        activity.findViewById<View>(R.id.btn_export_session).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "Please choose what to recover" }
        assertTrue(File(AppPaths.getWhatsappHistoryPath()).listFiles().isNullOrEmpty())
        Thread.sleep(500) // the button takes one tap per half second
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<MultipleCheckBox>(R.id.item_session_check).performClick()
        activity.findViewById<View>(R.id.btn_export_session).performClick()

        val next = { activity.dialogView(R.id.btn_recovery_chat_next) }
        awaitMain { next()?.visibility == View.VISIBLE }
        val export = File(AppPaths.getWhatsappHistoryPath()).listFiles()!!.single()
        assertTrue(File(export, "Json/0.json").readText().contains("see you tomorrow"))
        next()!!.performClick()
        awaitMain { activity.at(R.id.SessionHistoryFragment) }
        val history = activity.findViewById<RecyclerView>(R.id.rv_session_history)
        awaitMain { history.adapter!!.itemCount == 1 }
    }
}
