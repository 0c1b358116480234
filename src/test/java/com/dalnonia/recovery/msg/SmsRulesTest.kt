package com.dalnonia.recovery.msg

import android.app.Application
import com.dalnonia.recovery.sms.model.SmsGroup
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.SmsRecoveryExporter

/** Puts messages in fake SMS/MMS providers: three SMS threads and two MMS (text + picture, vCard). */
fun fillMessages(dir: File) {
    val sms = Robolectric.setupContentProvider(FakeProvider::class.java, "sms")
    fun text(id: Int, thread: String, address: String, body: String, date: Long, type: Int) = sms.add(
        "", "_id" to id, "address" to address, "thread_id" to thread, "body" to body, "date" to date, "type" to type, "read" to 1
    )
    text(1, "1", "555", "hi", 1_000, 1)
    text(2, "1", "555", "hello back", 2_000, 2)
    text(3, "2", "600", "party at 8", 3_000, 1)
    text(4, "2", "601", "party at 8", 3_500, 1)
    val mms = Robolectric.setupContentProvider(FakeProvider::class.java, "mms")
    mms.add("", "_id" to 7, "thread_id" to "3", "msg_box" to 1, "date" to 10L, "read" to 1, "sub" to null)
    mms.add("", "_id" to 8, "thread_id" to "3", "msg_box" to 1, "date" to 11L, "read" to 1, "sub" to null)
    mms.add("part", "_id" to "70", "mid" to 7, "ct" to "text/plain", "_data" to null, "cl" to null, "text" to "look")
    mms.add("part", "_id" to "71", "mid" to 7, "ct" to "image/jpeg", "_data" to "/parts/PART_71.jpg", "cl" to "p.jpg", "text" to null)
    mms.add("part", "_id" to "80", "mid" to 8, "ct" to "text/x-vCard", "_data" to "/parts/PART_80", "cl" to "c.vcf", "text" to null)
    mms.files["part/71"] = File(dir, "71.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
    mms.files["part/80"] = File(dir, "80.vcf").apply {
        writeText("BEGIN:VCARD\nFN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:=E5=BC=A0=E4=B8=89\nTEL;CELL:123 456\nEND:VCARD\n")
    }
    for (id in listOf(7, 8)) {
        mms.add("$id/addr", "address" to "700", "msg_id" to id)
        mms.add("$id/addr", "address" to "+1999", "msg_id" to id)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = setUpApp()

    private fun scan(): List<SmsGroup> {
        fillMessages(context.cacheDir)
        val callback = ScanResult<List<SmsGroup>>()
        CoroutineScope(Dispatchers.IO).launch { SmsRecoveryExporter().scanMessages(context, callback) }
        awaitMain { callback.result != null }
        return callback.result!!
    }

    @Test
    fun threadsAreGroupedRepeatedBodiesMergedAndMmsPartsRead() {
        val groups = scan()
        assertEquals(listOf("3", "2", "1"), groups.map { it.key })
        val (mms, party, chat) = groups
        assertEquals("700", mms.title)
        assertEquals(listOf(5, 1), mms.messages!!.map { it.mediaType })
        assertEquals("张三" to "123 456", mms.messages!![0].contacts!!.single().let { it.name to it.phone })
        assertEquals("look", mms.messages!![1].body)
        assertEquals(300L, mms.messages!![1].attachments!!.single().size)
        assertEquals("601, 600" to 1, party.title to party.groupType)
        assertEquals(listOf("party at 8"), party.messages!!.map { it.body })
        assertEquals("555" to listOf("hello back", "hi"), chat.title to chat.messages!!.map { it.body })
    }

    @Test
    fun aTextOnlyMmsIsAText() {
        val mms = Robolectric.setupContentProvider(FakeProvider::class.java, "mms")
        mms.add("", "_id" to 9, "thread_id" to "4", "msg_box" to 1, "date" to 12L, "read" to 1, "sub" to null)
        mms.add("part", "_id" to "90", "mid" to 9, "ct" to "text/plain", "_data" to null, "cl" to null, "text" to "just words")
        mms.add("9/addr", "address" to "800", "msg_id" to 9)
        val callback = ScanResult<List<SmsGroup>>()
        CoroutineScope(Dispatchers.IO).launch { SmsRecoveryExporter().scanMessages(context, callback) }
        awaitMain { callback.result != null }
        assertEquals(0 to "just words", callback.result!!.single().messages!!.single().let { it.mediaType to it.body })
    }

    @Test
    fun exportWritesTheChatViewerWithTheSelectedMessages() {
        val groups = scan()
        grantStorage()
        val callback = RecoveryResult()
        CoroutineScope(Dispatchers.IO).launch { SmsRecoveryExporter().exportRecords(context, groups, callback) }
        awaitMain { callback.events.isNotEmpty() }
        assertEquals(listOf("empty"), callback.events)

        groups.forEach { group -> group.messages!!.forEach { it.status = CheckStatus.ALL.value } }
        groups[2].messages!![1].status = CheckStatus.NORMAL.value
        val done = RecoveryResult()
        CoroutineScope(Dispatchers.IO).launch { SmsRecoveryExporter().exportRecords(context, groups, done) }
        awaitMain { done.count >= 0 }
        assertEquals(4, done.count)
        val dir = File(AppPaths.smsDir()).listFiles()!!.single()
        assertTrue(File(dir, "chatContent.json").readText().startsWith("listCallbackFunc("))
        assertTrue(File(dir, "Json/2.json").readText().run { startsWith("contentCallbackFunc(") && contains("hello back") && !contains("\"hi\"") })
        assertEquals(300L, File(dir, "media/PART_71.jpg").length())
        assertTrue(File(dir, "original.json").isFile && File(dir, "index.html").isFile)
    }
}
