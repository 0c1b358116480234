package com.dalnonia.recovery.whatsapp.chat

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dalnonia.recovery.common.utils.BackupUtils
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.chat
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.message
import com.dalnonia.recovery.whatsapp.chat.vm.BackupCrypto
import com.dalnonia.recovery.whatsapp.chat.vm.MsgstoreReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import unnamed.AppPaths

/** The backup formats and the database reading that the chat recovery rests on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupDecryptTest {
    private val dir = RuntimeEnvironment.getApplication().cacheDir
    private val appRoot = File(dir, "WhatsApp")

    private fun sampleDb(name: String = "src.db") = ChatBackups.msgstore(File(dir, name)) {
        val alice = chat("111@s.whatsapp.net")
        message(alice, "a1", 1_000, "hello")
        message(alice, "a2", 2_000, null, type = 1, fromMe = 1, path = "Media/WhatsApp Images/IMG-1.jpg")
        message(alice, "a3", 2_500, null, type = 4, vcard = "BEGIN:VCARD\nFN:Bob\nTEL;type=CELL:+1 555\nEND:VCARD")
        message(alice, "sys", 2_600, null, type = 7)
        val group = chat("222-333@g.us", "Family")
        message(group, "g1", 3_000, "hi all", sender = "444@s.whatsapp.net")
    }

    private fun write(name: String, bytes: ByteArray) = File(dir, name).apply { writeBytes(bytes) }

    @Test
    fun crypt14OpensWithItsKeyFileAndGivesTheChats() {
        File(appRoot, "Media/WhatsApp Images/IMG-1.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        val backup = ChatBackups.crypt14(sampleDb(), File(appRoot, "Databases/msgstore.db.crypt14"))
        val key = write("key", ChatBackups.keyFile())

        assertEquals("34", BackupCrypto.readHeader(backup)!!.phoneSuffix)
        assertTrue(BackupCrypto.matches(backup, key))
        val out = File(dir, "out.db")
        assertTrue(BackupCrypto.decrypt(backup, key, out) {})
        assertTrue(MsgstoreReader.isMsgstore(out))

        val sessions = MsgstoreReader.read(out, appRoot)
        assertEquals(listOf("Family", "+111"), sessions.map { it.name })
        assertEquals(1, sessions[0].type)
        assertEquals(listOf("444@s.whatsapp.net"), sessions[0].members!!.map { it.id })
        val messages = sessions[1].detail!!.messages!!
        assertEquals(listOf("a1", "a2", "a3"), messages.map { it.keyId })
        assertTrue(messages[0].text!!.endsWith(" hello"))
        assertEquals(File(appRoot, "Media/WhatsApp Images/IMG-1.jpg").path, messages[1].localPath)
        assertEquals(1, messages[1].fromMe)
        assertEquals("Bob", messages[2].contacts!![0].name)
        assertEquals("+1 555", messages[2].contacts!![0].phone)
    }

    @Test
    fun aKeyOfAnotherAccountDoesNotOpenTheBackup() {
        val backup = ChatBackups.crypt14(sampleDb(), File(dir, "msgstore.db.crypt14"))
        val otherSalt = write("key2", ChatBackups.keyFile(salt = ByteArray(32)))
        val otherKey = write("key3", ChatBackups.keyFile(key = ByteArray(32) { 9 }))
        assertFalse(BackupCrypto.matches(backup, otherSalt))
        assertFalse(BackupCrypto.matches(backup, otherKey))
        val out = File(dir, "bad.db")
        assertFalse(BackupCrypto.decrypt(backup, otherKey, out) {})
        assertFalse(out.exists())
    }

    @Test
    fun crypt15OpensWithThe64DigitKey() {
        val backup = ChatBackups.crypt15(sampleDb(), File(dir, "msgstore.db.crypt15"))
        assertTrue(BackupCrypto.readHeader(backup)!!.crypt15)
        val raw = write("root", BackupCrypto.hexKey(ChatBackups.ROOT_HEX.chunked(4).joinToString(" "))!!)
        val typed = write("root.txt", ChatBackups.ROOT_HEX.toByteArray())
        assertTrue(BackupCrypto.matches(backup, raw))
        assertTrue(BackupCrypto.matches(backup, typed))
        assertFalse(BackupCrypto.matches(backup, write("wrong", ByteArray(32))))
        var last = 0f
        assertTrue(BackupCrypto.decrypt(backup, raw, File(dir, "15.db")) { last = it })
        assertEquals(100f, last)
        assertEquals(2, MsgstoreReader.read(File(dir, "15.db"), null).size)
    }

    @Test
    fun crypt12OpensWithItsKeyFile() {
        val backup = ChatBackups.crypt12(sampleDb(), File(dir, "msgstore.db.crypt12"))
        val key = write("key", ChatBackups.keyFile())
        assertEquals("34", BackupCrypto.readHeader(backup)!!.phoneSuffix)
        assertTrue(BackupCrypto.matches(backup, key))
        assertTrue(BackupCrypto.decrypt(backup, key, File(dir, "12.db")) {})
        assertNotNull(MsgstoreReader.read(File(dir, "12.db"), null).single { it.name == "Family" })
    }

    @Test
    fun anOlderBackupBringsBackDeletedChatsAndMessages() {
        val latest = MsgstoreReader.read(ChatBackups.msgstore(File(dir, "new.db")) {
            message(chat("111@s.whatsapp.net"), "a1", 1_000, "kept")
        }, null)
        val older = MsgstoreReader.read(ChatBackups.msgstore(File(dir, "old.db")) {
            val alice = chat("111@s.whatsapp.net")
            message(alice, "a1", 1_000, "kept")
            message(alice, "a0", 500, "deleted since")
            message(chat("999@s.whatsapp.net"), "z1", 400, "gone chat")
        }, null)

        val merged = MsgstoreReader.merge(latest, older)
        val alice = merged.single { it.jid == "111@s.whatsapp.net" }
        assertTrue(alice.isHighlighted)
        assertEquals(listOf("a0", "a1"), alice.detail!!.messages!!.map { it.keyId })
        assertEquals(listOf(true, false), alice.detail!!.messages!!.map { it.isDeleted })
        assertTrue(merged.single { it.jid == "999@s.whatsapp.net" }.isHighlighted)
    }

    @Test
    fun aBackupMadeAgainUnderTheStoredNameCountsOnceAsNew() {
        grantStorage()
        val app = RuntimeEnvironment.getApplication()
        val backup = ChatBackups.crypt15(sampleDb(), File(AppPaths.whatsAppPath(), "msgstore.db.crypt15")).apply { setLastModified(1_000_000) }
        BackupUtils.INSTANCE.setBackupPath(app, backup.absolutePath)
        assertFalse(BackupUtils.INSTANCE.isEteBackupChange(app))
        backup.setLastModified(2_000_000)
        assertTrue(BackupUtils.INSTANCE.isEteBackupChange(app))
        assertFalse(BackupUtils.INSTANCE.isEteBackupChange(app))
    }
}
