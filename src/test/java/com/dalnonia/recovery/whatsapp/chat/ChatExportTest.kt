package com.dalnonia.recovery.whatsapp.chat

import com.dalnonia.recovery.msg.awaitMain
import android.app.Application
import android.os.Environment
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.chat
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.message
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import com.dalnonia.recovery.whatsapp.chat.vm.DisplayVM
import com.dalnonia.recovery.whatsapp.chat.vm.MsgstoreReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.RecoveryCallback
import java.io.File

/** Export of the checked chats to the HTML viewer: what goes in, and when nothing is written. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatExportTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val callback = object : RecoveryCallback {
        override fun onSelectEmpty() { events += "empty" }
        override fun onStoragePermission() { events += "permission" }
        override fun onStorageSizeNotEnough(megabytes: Int) { events += "space $megabytes" }
        override fun onStart(count: Int) { events += "start $count" }
        override fun onProgress(progress: Int, count: Int) {}
        override fun onCancel() { events += "cancel" }
        override fun onFinish() { events += "finish" }
        override fun onFail() { events += "fail" }
    }

    private lateinit var sessions: List<SessionInfo.ChatSession>

    @Before
    fun setUp() {
        grantStorage()
        val root = File(app.cacheDir, "WhatsApp")
        File(root, "Media/IMG-1.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg bytes") }
        sessions = MsgstoreReader.read(ChatBackups.msgstore(File(app.cacheDir, "e.db")) {
            val alice = chat("111@s.whatsapp.net")
            message(alice, "a1", 1_000, "hello")
            message(alice, "a2", 2_000, null, type = 1, path = "Media/IMG-1.jpg")
            message(alice, "a3", 3_000, "not checked")
            message(chat("222@s.whatsapp.net"), "b1", 500, "other chat")
        }, root)
    }

    private fun export(): List<String> {
        events.clear()
        DisplayVM(app).recover(sessions, callback)
        awaitMain { events.any { it == "finish" || it == "empty" || it.startsWith("space") || it == "fail" } }
        return events
    }

    @Test
    fun theCheckedMessagesGoToTheViewerFolder() {
        val alice = sessions.single { it.jid == "111@s.whatsapp.net" }
        alice.checkStatus = CheckStatus.PART.value
        alice.detail!!.messages!!.take(2).forEach { it.checkStatus = CheckStatus.ALL.value }

        assertEquals(listOf("start 2", "finish"), export())
        val out = File(AppPaths.getWhatsappHistoryPath()).listFiles()!!.single()
        assertTrue(File(out, "index.html").isFile && File(out, "images/user01.png").isFile && File(out, "original.json").isFile)
        assertEquals("jpeg bytes", File(out, "media/IMG-1.jpg").readText())
        val list = File(out, "chatContent.json").readText()
        assertTrue(list.startsWith("listCallbackFunc(") && list.contains("\"name\":\"+111\""))
        val chat = File(out, "Json/0.json").readText()
        assertTrue(chat.contains("hello") && chat.contains("\"mediaType\":\"photo\""))
        assertFalse(chat.contains("not checked"))
        assertFalse(File(out, "Json/1.json").exists())
    }

    @Test
    fun nothingIsWrittenWithoutAChoiceOrWithoutRoom() {
        assertEquals(listOf("empty"), export())

        sessions.forEach { it.checkStatus = CheckStatus.ALL.value }
        sessions.flatMap { it.detail!!.messages!! }.forEach { it.checkStatus = CheckStatus.ALL.value }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1)
        assertEquals(listOf("space 10"), export())
        assertFalse(File(AppPaths.getWhatsappHistoryPath()).exists())
    }
}
