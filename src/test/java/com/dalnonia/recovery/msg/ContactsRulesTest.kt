package com.dalnonia.recovery.msg

import android.app.Application
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.recovery.contact.service.ContactBackupManager
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ContactRecoveryManager

/** A phone book with a live contact (Ann), a deleted raw contact (Bob) and a SIM entry with two numbers (Sim). */
fun fillContacts(): FakeProvider {
    val contacts = Robolectric.setupContentProvider(FakeProvider::class.java, "com.android.contacts")
    contacts.add("contacts", "_id" to "1", "display_name" to "Ann", "photo_uri" to null)
    contacts.add("data", "contact_id" to "1", "mimetype" to Phone.CONTENT_ITEM_TYPE, "data1" to "111", "data2" to 2)
    contacts.add("data", "contact_id" to "1", "mimetype" to Organization.CONTENT_ITEM_TYPE, "data1" to "Acme", "data4" to "Boss", "data5" to "Sales")
    contacts.add("raw_contacts", "_id" to "5", "deleted" to 1, "display_name" to "Bob")
    contacts.add("raw_contacts/5/entity", "mimetype" to Phone.CONTENT_ITEM_TYPE, "data1" to "222", "data2" to "1", "data5" to null)
    Robolectric.setupContentProvider(FakeProvider::class.java, "icc")
        .add("adn", "_id" to "1", "name" to "Sim", "number" to "333", "anrs" to "444", "emails" to null)
    return contacts
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = setUpApp()

    private fun scan(manager: ContactRecoveryManager): List<ContactsBean> {
        val callback = ScanResult<List<ContactsBean>>()
        CoroutineScope(Dispatchers.IO).launch { manager.loadAllContacts(callback, true) }
        awaitMain { callback.result != null }
        return callback.result!!
    }

    @Test
    fun scanReadsLiveDeletedAndSimContactsAndTheBackupKeepsThem() {
        fillContacts()
        val list = scan(ContactRecoveryManager(context))
        assertEquals(listOf("Bob", "Ann", "Sim"), list.map { it.name })
        assertEquals(listOf(true, false, false), list.map { it.isDelete })
        val ann = list[1]
        assertEquals(listOf(2 to "111"), ann.phone.map { it.first to it.second })
        assertEquals(listOf("Acme", "Sales", "Boss"), listOf(ann.company, ann.department, ann.job))
        assertEquals(listOf(Phone.TYPE_MOBILE to "333", Phone.TYPE_OTHER to "444"), list[2].phone.map { it.first to it.second })

        val kept = runBlocking(Dispatchers.IO) {
            ContactBackupManager.backup(list)
            RoomRepo.getInstance().contactModelDao().allContacts
        }.also { assertEquals(3, it.size) }.associateBy { it.name }
        assertEquals("Acme", kept["Ann"]!!.company)
        assertEquals("""[{"first":2,"second":"111"}]""", kept["Ann"]!!.phone)
        assertEquals("""[{"first":2,"second":"333"},{"first":7,"second":"444"}]""", kept["Sim"]!!.phone)
    }

    @Test
    fun restoreUndeletesDeletedContactsInsertsMissingOnesAndSkipsLiveOnes() {
        val provider = fillContacts()
        val manager = ContactRecoveryManager(context)
        val list = scan(manager)
        val callback = RecoveryResult()
        CoroutineScope(Dispatchers.IO).launch { manager.insertContacts(list, callback) }
        awaitMain { callback.count >= 0 }
        assertEquals(2, callback.count)
        assertEquals(0, provider.rows("raw_contacts").first { it["_id"] == "5" }["deleted"])
        val inserted = provider.rows("raw_contacts").last()["_id"]
        val rows = provider.rows("data").filter { it["raw_contact_id"] == inserted }
        assertEquals(
            listOf(StructuredName.CONTENT_ITEM_TYPE to "Sim", Phone.CONTENT_ITEM_TYPE to "333", Phone.CONTENT_ITEM_TYPE to "444"),
            rows.take(3).map { it["mimetype"] to (it["data1"]) }
        )
        assertEquals(listOf(true, false, true), list.map { it.recovered })
    }
}
