/*
 * Reads contacts from the Android contacts provider into ContactsBean objects and writes chosen
 * beans back. It reads three sources: live aggregated contacts, raw contacts still flagged
 * DELETED, and SIM records from two icc/sim content URIs. loadAllContacts runs these readers in a
 * fixed order on Dispatchers.IO, all appending to one shared list; runScan fires whenever the list
 * size reaches a multiple of batchSize, and notifyScanFinished fires at the end. insertContacts
 * walks a chosen list and skips beans isSameContact reports as present. Beans whose raw row is
 * still flagged deleted go through restoreContact, and the rest are rebuilt by insertContact as a
 * new raw contact with Data rows. The stopped flag, set by stop and cleared when insertContacts
 * starts, ends that loop between beans.
 */
package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Groups
import android.provider.ContactsContract.RawContacts
import android.text.TextUtils
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.utils.SortUtils
import com.dalnonia.recovery.contact.model.ContactsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 联系人相关操作
 */
class ContactRecoveryManager(private val context: Context) :
    RecoveryScanner() {
    /**
     * Read once per bean at the top of the insertContacts loop and reset to false whenever
     * insertContacts begins, so a stop requested before a call starts has no effect on that call.
     */
    private var stopped = false

    /**
     * Only breaks the insertContacts loop before its next bean; the bean already being written
     * finishes, and notifyRecoveryFinished then receives stopped as true.
     */
    fun stop() {
        stopped = true
    }

    //原生联系人是否相同
    private fun isSameContact(bean: ContactsBean): Boolean {
        // A bean already marked recovered by an earlier insertContacts pass counts as present, so
        // resubmitting the same list does not write it a second time and does not query the
        // provider.
        if (bean.recovered) {
            return true
        }
        val resolver = context.contentResolver
        // bean.id is used as Contacts._ID whichever reader produced the bean, and only
        // DISPLAY_NAME is fetched for the comparison.
        val cursor = resolver.query(
            Contacts.CONTENT_URI,
            arrayOf(Contacts.DISPLAY_NAME),
            Contacts._ID + " = ?", arrayOf(bean.id),
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val content = cursor.getString(0)
                cursor.close()
                // Same id but a different name, for example provider name "B" against bean name
                // "A", returns false, so the bean is treated as missing and goes on to be restored
                // or inserted.
                return bean.name == content
            }
        }
        // A null cursor or no row for that id also means "not present", which sends the bean to
        // the restore or insert path.
        return false
    }

    //每累计这么多联系人回调一次扫描结果
    private val batchSize = 8

    /**
     * 已删除的联系人
     */
    private suspend fun getDeleteLinkMan(
        list: MutableList<ContactsBean>,
        callback: OnScanCallback<List<ContactsBean>>
    ) {
        // Any exception inside this block, including a bad id or a failing sub-query, stops the
        // rest of the deleted-contact scan and is reported through notifyScanFailed. Beans already
        // appended stay in the shared list and are still passed on by loadAllContacts.
        try {
            val resolver = context.contentResolver
            // Selects raw contacts whose DELETED column is 1. A null cursor returns silently,
            // reports no failure, and loadAllContacts moves on to the SIM readers.
            val contactCursor = resolver.query(
                RawContacts.CONTENT_URI,
                null,
                "( " + RawContacts.DELETED + "=1)",
                null,
                null
            ) ?: return
            while (contactCursor.moveToNext()) {
                val id =
                    contactCursor.getString(contactCursor.getColumnIndex(RawContacts._ID))
                val name =
                    contactCursor.getString(contactCursor.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY))
                // The raw id must be non-null and numeric; a null id throws from !!, a non-numeric
                // one from toLong, and both land in the outer catch.
                val uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, id!!.toLong())
                // The Entity sub-directory of a raw contact yields one row per data item, each
                // with a mimetype and generic data1, data2 and data5 columns, which the branches
                // below read by raw column name.
                val uri1 = Uri.withAppendedPath(uri, RawContacts.Entity.CONTENT_DIRECTORY)
                val mimeTypeCursor = resolver.query(uri1, null, null, null, null)
                if (mimeTypeCursor != null) {
                    // A raw contact with no entity rows produces no bean at all.
                    if (mimeTypeCursor.count <= 0) {
                        continue
                    }
                    // The display name comes from the raw contact row, not from a StructuredName
                    // data row; mime types not listed below, such as group membership, are
                    // ignored, so deleted beans carry no groups.
                    val contactsBean =
                        ContactsBean(id, true, false, name)
                    // Each list holds (type, value) pairs; the type is an Int parsed from the row
                    // and the value is data1.
                    val phones: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    val email: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    val address: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    val urls: MutableList<String?> =
                        ArrayList()
                    val daily: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    val socials: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    val relations: MutableList<Pair<Int, String?>> =
                        ArrayList()
                    while (mimeTypeCursor.moveToNext()) {
                        // Rows with a null mimetype are skipped instead of ending the loop.
                        val mimeType =
                            mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("mimetype"))
                                ?: continue
                        when (mimeType) {
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data2"))
                                // data2 comes back as a string and is parsed by hand: "2" yields
                                // type 2, while a null or non-numeric value throws, is printed,
                                // and leaves the type at 0. The same pattern repeats for events,
                                // addresses, phones and relations.
                                var data2 = 0
                                try {
                                    data2 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                email.add(Pair(data2, data))
                            }

                            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data2"))
                                var data2 = 0
                                try {
                                    data2 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                daily.add(Pair(data2, data))
                            }

                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> {
                                // Note and Organization are single fields, so when a raw contact
                                // has several such rows the last one read wins.
                                contactsBean.note =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                            }

                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data2"))
                                var data2 = 0
                                try {
                                    data2 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                address.add(Pair(data2, data))
                            }

                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> {
                                urls.add(mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1")))
                            }

                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data2"))
                                var data2 = 0
                                try {
                                    data2 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                phones.add(Pair(data2, data))
                            }

                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                                // Only title and company are taken here; department is not read
                                // for deleted contacts, unlike getLinkMan.
                                contactsBean.job =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE))
                                contactsBean.company =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY))
                            }

                            ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data5"))
                                // For IM rows the number stored in the pair is data5 rather than
                                // data2, matching the PROTOCOL column getLinkMan reads and the
                                // PROTOCOL value insertContact writes back.
                                var data5 = 0
                                try {
                                    data5 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                socials.add(Pair(data5, data))
                            }

                            ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE -> {
                                val data =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data1"))
                                val type =
                                    mimeTypeCursor.getString(mimeTypeCursor.getColumnIndex("data2"))
                                var data2 = 0
                                try {
                                    data2 = type!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                relations.add(Pair(data2, data))
                            }
                        }
                    }
                    // Every list is assigned even when empty, so a restored bean carries empty
                    // lists rather than nulls for these kinds.
                    contactsBean.url = urls
                    contactsBean.phone = phones
                    contactsBean.daily = daily
                    contactsBean.address = address
                    contactsBean.socials = socials
                    contactsBean.email = email
                    contactsBean.relations = relations
                    list.add(contactsBean)
                    // The batch test counts the whole shared list, including beans from earlier
                    // readers: if getLinkMan left 5 beans, the third deleted bean makes the size 8
                    // and triggers runScan with the sort block.
                    if (list.size % batchSize == 0) {
                        runScan(callback, list) { SortUtils.INSTANCE.sortContacts(list) }
                    }
                    // The entity cursor is closed after its bean is added.
                    mimeTypeCursor.close()
                }
            }
            contactCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure is reported, but loadAllContacts still runs the SIM readers and still
            // sends its final finish notification.
            notifyScanFailed(callback, e.toString())
        }
    }


    /**
     * 已有的联系人
     */
    private suspend fun getLinkMan(
        list: MutableList<ContactsBean>,
        callback: OnScanCallback<List<ContactsBean>>,
        finish: Boolean = false
    ) {
        // Builds one bean per aggregated contact from its Data rows. The finish flag defaults to
        // false, and loadAllContacts calls this without it, so the notifyScanFinished in the
        // finally block runs only for a caller passing true.
        val resolver = context.contentResolver

        // The contact query sits outside the try, so an exception thrown by it reaches
        // loadAllContacts' catch instead of this method's.
        val cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, null)
        try {
            // A null cursor makes the loop body never run, leaving list unchanged.
            while (cursor != null && cursor.moveToNext()) {
                val contactId: String? =
                    cursor.getString(cursor.getColumnIndex(Contacts._ID))
                val name: String? =
                    cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME))
                val photoUri: String? =
                    cursor.getString(cursor.getColumnIndex(Contacts.PHOTO_URI))
                val contactsBean = ContactsBean(
                    contactId, false,
                    false, name, photoUri
                )
                // Filtering Data by CONTACT_ID returns the rows of every raw contact joined into
                // this contact, so a contact merged from two raw contacts collects the phones and
                // emails of both.
                val phoneCursor: Cursor? = context.contentResolver.query(
                    Data.CONTENT_URI,
                    null,
                    Data.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null
                )
                val phones: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val email: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val address: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val relations: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val daily: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val socials: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val groups: MutableList<Pair<String, String>> =
                    ArrayList()
                val urls: MutableList<String?> =
                    ArrayList()
                while (phoneCursor != null && phoneCursor.moveToNext()) {
                    val mimeType = phoneCursor.getString(
                        phoneCursor.getColumnIndex(
                            Data.MIMETYPE
                        )
                    )
                    // Rows without a mimetype are skipped; any mimetype not matched below is
                    // ignored as well.
                    if (mimeType == null) {
                        continue
                    }
                    when (mimeType) {
                        // Unlike getDeleteLinkMan, the type is read with getInt directly rather
                        // than by parsing a string.
                        Email.CONTENT_ITEM_TYPE -> {
                            email.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex("data2")),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        Event.CONTENT_ITEM_TYPE -> {
                            daily.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex("data2")),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        Note.CONTENT_ITEM_TYPE -> {
                            contactsBean.note =
                                phoneCursor.getString(phoneCursor.getColumnIndex("data1"))
                        }

                        StructuredPostal.CONTENT_ITEM_TYPE -> {
                            address.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex("data2")),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        Website.CONTENT_ITEM_TYPE -> {
                            urls.add(phoneCursor.getString(phoneCursor.getColumnIndex("data1")))
                        }

                        Phone.CONTENT_ITEM_TYPE -> {
                            phones.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex("data2")),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        Organization.CONTENT_ITEM_TYPE -> {
                            // Company, department and title are all taken from the same
                            // Organization row, and a later Organization row overwrites all three.
                            contactsBean.company =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY))
                            contactsBean.department =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT))
                            contactsBean.job =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE))
                        }

                        // The Int in the IM pair is the PROTOCOL column, not a type, which is what
                        // insertContact tests with its 0..8 range.
                        Im.CONTENT_ITEM_TYPE -> {
                            socials.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL)),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        Relation.CONTENT_ITEM_TYPE -> {
                            relations.add(
                                Pair(
                                    phoneCursor.getInt(phoneCursor.getColumnIndex("data2")),
                                    phoneCursor.getString(
                                        phoneCursor.getColumnIndex(
                                            "data1"
                                        )
                                    )
                                )
                            )
                        }

                        GroupMembership.CONTENT_ITEM_TYPE -> {
                            // The !! turns a null group row id into an exception, which ends this
                            // whole scan through the catch and notifyScanFailed.
                            val groupId =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID))!!
                            // Each membership row triggers a full scan of the Groups table in
                            // getGroupTitle.
                            val title = getGroupTitle(groupId)
                            // Memberships whose group has no title, or whose title is "my
                            // contacts" or "My Contacts", are left out; continue moves on to the
                            // next Data row of the same contact.
                            if (title == null || title == "my contacts" || title == "My Contacts") {
                                continue
                            }
                            groups.add(Pair(groupId, title))
                        }
                    }
                }
                // The per-contact cursor is closed before the bean is finished, on every loop pass
                // that completes without throwing.
                if (phoneCursor != null) {
                    phoneCursor.close()
                }
                contactsBean.phone = phones
                contactsBean.email = email
                contactsBean.address = address
                contactsBean.relations = relations
                contactsBean.daily = daily
                contactsBean.socials = socials
                contactsBean.groups = groups
                contactsBean.url = urls
                list.add(contactsBean)
                // Batches are counted on the shared list in the same way as the other readers, so
                // live contacts alone trigger runScan at sizes 8, 16, 24 and so on.
                if (list.size % batchSize == 0) {
                    runScan(callback, list) { SortUtils.INSTANCE.sortContacts(list) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyScanFailed(callback, e.toString())
        } finally {
            // The finally block closes the outer cursor even after a failure. When finish is true,
            // notifyScanFinished still follows a notifyScanFailed with whatever beans were
            // collected.
            cursor?.close()
            if (finish) {
                notifyScanFinished(callback, list)
            }
        }

    }

    /**
     * SIM卡联系人
     */
    private suspend fun getSimLinkMan(
        url: String?,
        list: MutableList<ContactsBean>,
        callback: OnScanCallback<List<ContactsBean>>
    ) {
        // Reads SIM records from the given provider URI by the column names number, anrs, emails,
        // _id and name. A null cursor leaves list unchanged, and an exception is reported through
        // notifyScanFailed without stopping the caller.
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(Uri.parse(url), null, null, null, null)
            while (cursor != null && cursor.moveToNext()) {
                // SIM beans are built with the no-argument constructor and then filled field by
                // field.
                val bean = ContactsBean()
                val phones: MutableList<Pair<Int, String?>> =
                    ArrayList()
                val email: MutableList<Pair<Int, String?>> =
                    ArrayList()
                var number = cursor.getString(cursor.getColumnIndex("number"))
                // The main number is always added as TYPE_MOBILE, even when the column is null or
                // empty.
                phones.add(Pair(Phone.TYPE_MOBILE, number))
                var anrs: String? = cursor.getString(cursor.getColumnIndex("anrs"))
                // The extra number in anrs is added as TYPE_OTHER only when it is non-empty, so a
                // SIM bean has one or two phones.
                if (!TextUtils.isEmpty(anrs)) {
                    phones.add(Pair(Phone.TYPE_OTHER, anrs))
                }
                bean.phone = phones
                // anrs is reused to hold the emails column, which is always added as a single
                // TYPE_HOME entry whatever its value.
                anrs = cursor.getString(cursor.getColumnIndex("emails"))
                email.add(Pair(Email.TYPE_HOME, anrs))
                bean.email = email
                // The id is the SIM table's _id, and it is later matched against contacts tables
                // by isSameContact and isDeletedContact.
                bean.id = cursor.getString(cursor.getColumnIndex("_id"))
                bean.name = cursor.getString(cursor.getColumnIndex("name"))
                list.add(bean)
                if (list.size % batchSize == 0) {
                    runScan(callback, list) { SortUtils.INSTANCE.sortContacts(list) }
                }
            }
            // The cursor is closed only when the loop ends normally.
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            notifyScanFailed(callback, e.toString())
        }
    }

    /**
     * Recreates a bean as a brand-new raw contact. A raw row is inserted with no values, its id is
     * parsed from the returned URI, and every field then gets its own Data row linked to that id.
     * A null insert URI returns without writing anything, and the results of the Data inserts are
     * not checked.
     */
    private fun insertContact(contact: ContactsBean) {
        val raw = ContentValues()
        val insertUri = context.contentResolver.insert(RawContacts.CONTENT_URI, raw) ?: return
        val rawContactId = ContentUris.parseId(insertUri)
        LogWriter.append("insert new contact:$rawContactId")

        // Each Data row first gets RAW_CONTACT_ID and MIMETYPE, then the block adds the
        // kind-specific columns; because the block runs last, it could overwrite either of them.
        fun insertRow(mimeType: String, block: ContentValues.() -> Unit) {
            val cv = ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                put(ContactsContract.Data.MIMETYPE, mimeType)
                block()
            }
            context.contentResolver.insert(ContactsContract.Data.CONTENT_URI, cv)
        }

        // A null or empty name writes no StructuredName row.
        if (!contact.name.isNullOrEmpty()) {
            insertRow(StructuredName.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
            }
        }

        // Phones and emails are written exactly as stored, one row per pair, with the pair's Int
        // as TYPE. A SIM bean's null email value is therefore still written as a row.
        contact.phone?.forEach { phone ->
            insertRow(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.second)
                put(ContactsContract.CommonDataKinds.Phone.TYPE, phone.first)
            }
        }

        contact.email?.forEach { email ->
            insertRow(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Email.ADDRESS, email.second)
                put(ContactsContract.CommonDataKinds.Email.TYPE, email.first)
            }
        }

        // Company, department and title each get a separate Organization row of TYPE_WORK, and
        // each row is written only when its field is non-empty.
        if (!contact.company.isNullOrEmpty()) {
            insertRow(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.company)
                put(
                    ContactsContract.CommonDataKinds.Organization.TYPE,
                    ContactsContract.CommonDataKinds.Organization.TYPE_WORK
                )
            }
        }
        if (!contact.department.isNullOrEmpty()) {
            insertRow(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, contact.department)
                put(
                    ContactsContract.CommonDataKinds.Organization.TYPE,
                    ContactsContract.CommonDataKinds.Organization.TYPE_WORK
                )
            }
        }
        if (!contact.job.isNullOrEmpty()) {
            insertRow(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Organization.TITLE, contact.job)
                put(
                    ContactsContract.CommonDataKinds.Organization.TYPE,
                    ContactsContract.CommonDataKinds.Organization.TYPE_WORK
                )
            }
        }

        if (!contact.note.isNullOrEmpty()) {
            insertRow(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Note.NOTE, contact.note)
            }
        }

        // Addresses are written as FORMATTED_ADDRESS only, with the stored Int as their TYPE.
        contact.address?.forEach { addr ->
            insertRow(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, addr.second)
                put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addr.first)
            }
        }

        // Website rows carry only the URL and no type.
        contact.url?.forEach { url ->
            insertRow(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Website.URL, url)
            }
        }

        // Events carry the stored string as START_DATE and the stored Int as TYPE.
        contact.daily?.forEach { daily ->
            insertRow(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.Event.START_DATE, daily.second)
                put(ContactsContract.CommonDataKinds.Event.TYPE, daily.first)
            }
        }

        // Relation types from TYPE_ASSISTANT to TYPE_SPOUSE inclusive take the first branch; any
        // other Int takes the second, which also writes the LABEL "other".
        contact.relations?.forEach { rel ->
            if (rel.first in ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT..ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE) {
                insertRow(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE) {
                    put(ContactsContract.CommonDataKinds.Relation.NAME, rel.second)
                    put(ContactsContract.CommonDataKinds.Relation.TYPE, rel.first)
                }
            } else {
                insertRow(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE) {
                    put(
                        ContactsContract.CommonDataKinds.Relation.LABEL,
                        "other"
                    )
                    put(
                        ContactsContract.CommonDataKinds.Relation.TYPE,
                        ContactsContract.CommonDataKinds.Relation.TYPE_CUSTOM
                    )
                    put(ContactsContract.CommonDataKinds.Relation.NAME, rel.second)
                    put(ContactsContract.CommonDataKinds.Relation.TYPE, rel.first)
                }
            }
        }

        // An IM protocol in 0..8, for example 3, is written as PROTOCOL directly. Any other value,
        // for example 12, is written with CUSTOM_PROTOCOL "other" and PROTOCOL -1, and the stored
        // number is dropped.
        contact.socials?.forEach { social ->
            if (social.first in 0..8) {
                insertRow(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE) {
                    put(ContactsContract.CommonDataKinds.Im.PROTOCOL, social.first)
                    put(ContactsContract.CommonDataKinds.Im.DATA, social.second)
                }
            } else {
                insertRow(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE) {
                    put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, "other")
                    put(ContactsContract.CommonDataKinds.Im.PROTOCOL, -1)
                    put(ContactsContract.CommonDataKinds.Im.DATA, social.second)
                }
            }
        }

        // Group memberships reuse the group row id captured by getLinkMan, so they link to groups
        // as they existed when the scan ran.
        contact.groups?.forEach { group ->
            insertRow(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) {
                put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, group.first)
            }
        }
    }

    /**
     * Reads RawContacts.DELETED for the raw row whose _id equals bean.id and returns true only
     * when the value is 1. A null cursor or no matching row returns false, which sends the bean to
     * insertContact instead of restoreContact.
     */
    private fun isDeletedContact(bean: ContactsBean): Boolean {
        var delete = false
        val cursor = context.contentResolver.query(
            RawContacts.CONTENT_URI,
            arrayOf(RawContacts.DELETED),
            "_id = ?",
            arrayOf(bean.id),
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val int = cursor.getInt(0)
                cursor.close()
                delete = int == 1
            }
        }
        return delete
    }

    /**
     * Scans every group row and compares ids as strings, for example groupId "5" matches _ID 5. It
     * returns that row's title, or null when the cursor is null or no row matches.
     */
    private fun getGroupTitle(groupId: String): String? {
        val cursor = context.contentResolver.query(Groups.CONTENT_URI, null, null, null, null)
            ?: return null
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndex(Groups._ID))
            val title = cursor.getString(cursor.getColumnIndex(Groups.TITLE))
            if (groupId == id.toString()) {
                cursor.close()
                return title
            }
        }
        return null
    }

    /**
     * Runs the readers in order on Dispatchers.IO: live contacts, deleted raw contacts, then the
     * icc and sim ADN providers, all sharing one list. Most readers catch their own errors, so
     * this catch mainly sees the uncaught contact query in getLinkMan. notifyScanFinished is sent
     * once, even after a failure, with a block that sorts the list and calls onContactsBatch when
     * finish is false.
     */
    suspend fun loadAllContacts(
        callback: OnScanCallback<List<ContactsBean>>,
        finish: Boolean
    ) {
        withContext(Dispatchers.IO) {
            startScan(callback)
            val list = ArrayList<ContactsBean>()
            try {
                getLinkMan(list, callback)
                getDeleteLinkMan(list, callback)
                getSimLinkMan("content://icc/adn", list, callback)
                getSimLinkMan("content://sim/adn", list, callback)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyScanFailed(callback, e.toString())
            }
            notifyScanFinished(callback, list) {
                SortUtils.INSTANCE.sortContacts(list)
                if (!finish) {
                    onContactsBatch(list)
                }
            }
        }
    }

    /**
     * Writes each bean not already present, one by one, on Dispatchers.IO. An empty list reports
     * notifySelectEmpty and returns before notifyRecoveryStarted. A failing bean is logged and
     * reported, and the loop continues. Progress is sent after every bean, whether skipped,
     * written or failed: with three beans it reports 1/3, 2/3 and 3/3. A stop breaks out before
     * that bean's progress call.
     */
    suspend fun insertContacts(list: List<ContactsBean>, callback: OnRecoveryCallback) {
        withContext(Dispatchers.IO) {
            stopped = false
            if (list.isEmpty()) {
                notifySelectEmpty(callback)
                return@withContext
            }
            notifyRecoveryStarted(callback)
            var count = 0
            for (i in list.indices) {
                if (stopped) {
                    break
                }
                try {
                    val bean = list[i]
                    if (!isSameContact(bean)) {
                        if (isDeletedContact(bean)) {
                            restoreContact(bean)
                        } else {
                            insertContact(bean)
                        }
                        // recovered and the count change only after the restore or insert call
                        // returns without throwing, so a later pass skips this bean through
                        // isSameContact.
                        bean.recovered = true
                        count++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogWriter.append("insertContact error:$e")
                    notifyRecoveryFailed(callback, e.toString())
                }
                notifyRecoveryProgress(callback, list.size, i + 1)
            }
            // count includes only beans that went through restore or insert, never those skipped
            // as present, and stopped tells the callback whether the loop was cut short.
            notifyRecoveryFinished(callback, count, stopped)
        }
    }

    //恢复已删除的原生联系人，失败时重新插入
    private fun restoreContact(bean: ContactsBean) {
        // Clearing the deleted column on the raw row with this _id undeletes it in place, keeping
        // its existing Data rows.
        val values = ContentValues()
        values.put("deleted", 0)
        var count = context.contentResolver.update(
            RawContacts.CONTENT_URI,
            values,
            "_id = ?",
            arrayOf(bean.id)
        )
        // If the first update changes no row, the raw row is deleted. Only when that delete
        // reports a removed row does the code retry the update, and it falls back to insertContact
        // if the retry also changes nothing. When both the update and the delete affect no row,
        // nothing is written and the method only logs.
        if (count <= 0 && context.contentResolver.delete(
                RawContacts.CONTENT_URI,
                "_id = ?",
                arrayOf(bean.id)
            ) > 0
        ) {
            count = context.contentResolver.update(
                RawContacts.CONTENT_URI,
                values,
                "_id = ?",
                arrayOf(bean.id)
            )
            if (count <= 0) {
                insertContact(bean)
            }
        }
        // The logged count is from the last update attempted, and is 0 or less when the insert
        // fallback ran.
        LogWriter.append("update contact:$count")
    }

    private fun onContactsBatch(list: ArrayList<ContactsBean>) {

    }
}
