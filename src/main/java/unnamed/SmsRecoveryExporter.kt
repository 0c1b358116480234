/*
 * Reads SMS rows and then MMS rows from the telephony providers and groups each message into an
 * SmsGroup keyed by thread id, reporting the growing list through the scan callback after every
 * message. Both phases share one local session list, so an MMS whose thread id matches an SMS
 * thread joins that group. The export path runs in this order: it checks the selection, storage
 * permission and free space, then writes original.json and the web assets, then one
 * Json/<order>.json per group, then chatContent.json listing a summary item per group. The fields
 * totalCount, processedCount and cancelled are shared between exportRecords and writeChatDetails,
 * and cancel may set the flag while an export runs.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.provider.Telephony
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.SortUtils
import com.dalnonia.recovery.sms.model.SmsBean
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatContent
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatDetail
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.net.QuotedPrintableCodec

class SmsRecoveryExporter : RecoveryScanner() {

    /**
     * Builds the export folder name as a fourteen-digit timestamp running from year down to
     * second, so a later export sorts after an earlier one.
     */
    private val fileNameFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    /**
     * Holds the number of selected messages across all groups, computed in exportRecords and
     * passed with each progress report from writeChatDetails.
     */
    private var totalCount = 0
    /**
     * Is reset to 0 before the group loop and raised once per written message; its final value
     * goes to notifyRecoveryFinished.
     */
    private var processedCount = 0
    /**
     * Is checked before each group in exportRecords and before each message in writeChatDetails,
     * and is reset to false when every export starts, so a cancel made before an export begins has
     * no effect on it.
     */
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    /**
     * Runs on the IO dispatcher and reports after every single message, so callers see partial
     * results. Any exception ends both phases at once, but notifyScanFinished still runs with
     * whatever was collected.
     */
    suspend fun scanMessages(context: Context, callback: OnScanCallback<List<SmsGroup>>) {
        withContext(Dispatchers.IO) {
            startScan(callback)
            val session = ArrayList<SmsGroup>()
            try {
                val smsUri = Telephony.Sms.CONTENT_URI
                val projection = arrayOf(
                    Telephony.Sms._ID,
                    Telephony.Sms.ADDRESS,
                    Telephony.Sms.THREAD_ID,
                    Telephony.Sms.BODY,
                    Telephony.Sms.DATE,
                    Telephony.Sms.TYPE,
                    Telephony.Sms.READ
                )
                // Newest first; a null cursor simply skips the loop.
                val cursor = context.contentResolver.query(smsUri, projection, null, null, "date desc")
                while (cursor != null && cursor.moveToNext()) {
                    val item = SmsBean()
                    item.id = cursor.getInt(cursor.getColumnIndex(Telephony.Sms._ID))
                    val address = cursor.getString(cursor.getColumnIndex(Telephony.Sms.ADDRESS))
                    item.address = address
                    // Element 0 of the lookup result becomes the contact name and element 1 the
                    // group address; a null result leaves both null.
                    val contactArr = lookupContact(context, address)
                    item.contactName = contactArr?.get(0)
                    item.body = cursor.getString(cursor.getColumnIndex(Telephony.Sms.BODY))
                    item.date = cursor.getLong(cursor.getColumnIndex(Telephony.Sms.DATE))
                    item.direction = cursor.getInt(cursor.getColumnIndex(Telephony.Sms.TYPE))
                    item.read = cursor.getInt(cursor.getColumnIndex(Telephony.Sms.READ))
                    val threadId = cursor.getString(cursor.getColumnIndex(Telephony.Sms.THREAD_ID))
                    // A null thread id throws here and is caught below, which ends the scan. The
                    // lookup is a linear search, so the cost grows with messages times groups.
                    val group = findGroupByKey(session, threadId!!) ?: run {
                        val newGroup = SmsGroup(threadId, messages = ArrayList())
                        session.add(newGroup)
                        newGroup
                    }
                    // The group summary is replaced only by a newer message; since SMS rows arrive
                    // newest first, the first row seen for a thread normally sets it.
                    if (item.date > group.lastTime) {
                        group.title = item.contactName ?: item.address
                        group.lastTime = item.date
                        group.lastBody = item.body
                        group.lastType = item.mediaType
                    }
                    // Is overwritten on every row, including with null when no contact was found.
                    group.address = contactArr?.get(1)
                    SortUtils.INSTANCE.addWithSort(group.messages!!, item)
                    // Merging is rerun over the whole message list after each insert, so a
                    // multi-person thread is detected as soon as a second distinct sender appears.
                    mergeDuplicateBeans(group)
                    runScan(callback, session) {
                        SortUtils.INSTANCE.sortSms(session)
                    }
                }
                cursor?.close()
                // 查询彩信
                val mmsUri = Uri.parse("content://mms/")
                val mmsCursor = context.contentResolver.query(mmsUri, null, null, null, null)
                val mmsPartUriStr = "content://mms/part"
                while (mmsCursor != null && mmsCursor.moveToNext()) {
                    // Starts as 0, which the export treats as text; a non-text part below replaces
                    // it.
                    val item = SmsBean(mediaType = 0)
                    val id = mmsCursor.getInt(mmsCursor.getColumnIndex("_id"))
                    val threadId = mmsCursor.getString(mmsCursor.getColumnIndex("thread_id"))
                    val msgBox = mmsCursor.getInt(mmsCursor.getColumnIndex("msg_box"))
                    item.id = id
                    item.direction = msgBox
                    // The MMS date column is in seconds while SMS DATE is in milliseconds; for
                    // example 5 becomes 5000, so both kinds sort and compare on one scale.
                    item.date = mmsCursor.getLong(mmsCursor.getColumnIndex("date")) * 1000
                    item.read = mmsCursor.getInt(mmsCursor.getColumnIndex("read"))
                    item.subject = mmsCursor.getString(mmsCursor.getColumnIndex("sub"))
                    var contactAddress: String? = null
                    var contactName = ""
                    // For each non-null address, item.address and item.contactName end with the
                    // last address's values, while contactName collects all of them; for example,
                    // a named "Ann" and an unnamed "B" give "Ann, B, ".
                    val addresses = queryMmsAddresses(context, id, msgBox)
                    for (address in addresses) {
                        if (address != null) {
                            item.address = address
                            val contactArr = lookupContact(context, address)
                            val name = contactArr?.get(0)
                            contactAddress = contactArr?.get(1)
                            item.contactName = name
                            contactName += name ?: address
                            contactName += ", "
                        }
                    }
                    val mmsPartUri = Uri.parse(mmsPartUriStr)
                    val mmsPartSelection = "mid=$id"
                    // Selects every part belonging to this message through its mid column.
                    val partCursor = context.contentResolver.query(mmsPartUri, null, mmsPartSelection, null, null)
                    val attachments = ArrayList<SmsBean.Attachment>()
                    while (partCursor != null && partCursor.moveToNext()) {
                        val partId = partCursor.getString(partCursor.getColumnIndex("_id"))
                        val mimeType = partCursor.getString(partCursor.getColumnIndex("ct"))
                        // Skips the layout part, which carries no content to show.
                        if (mimeType == "application/smil") continue
                        val dataPath = partCursor.getString(partCursor.getColumnIndex("_data"))
                        val contentLocation = partCursor.getString(partCursor.getColumnIndex("cl"))
                        val partUri = "$mmsPartUriStr/$partId"
                        // The inline text column is preferred and the part stream is the fallback;
                        // an empty result leaves the body unchanged, and when there are several
                        // text parts the last non-empty one wins.
                        if (mimeType == "text/plain") {
                            var body = partCursor.getString(partCursor.getColumnIndex("text"))
                            if (body == null) {
                                body = readTextStream(context, partUri)
                            }
                            if (body.isNotEmpty()) {
                                item.body = body
                            }
                            continue
                        }
                        // Every non-text part overwrites mediaType, so the message keeps the type
                        // of its last such part. The branches are tested in order:
                        // "application/..." gives 4 before the vCard test, while "text/x-vCard"
                        // reaches 5.
                        item.mediaType = when {
                            mimeType!!.startsWith("image") -> 1
                            mimeType.startsWith("audio") -> 2
                            mimeType.startsWith("video") -> 3
                            mimeType.startsWith("application") -> 4
                            mimeType.endsWith("x-vCard") -> 5
                            else -> 6
                        }
                        // A part without a stored path still sets mediaType but adds no
                        // attachment.
                        if (dataPath.isNullOrEmpty()) continue
                        val fd = context.contentResolver.openFileDescriptor(Uri.parse(partUri), "r")
                        val attachment = SmsBean.Attachment()
                        attachment.uri = partUri
                        attachment.filePath = dataPath
                        attachment.contentLocation = contentLocation
                        // Falls back to 0 when no descriptor is returned; these sizes are summed
                        // in exportRecords for the free-space check.
                        attachment.size = fd?.statSize ?: 0L
                        attachments.add(attachment)
                        fd?.close()
                        // Duration is in milliseconds from a prepared player; if prepare throws,
                        // the outer catch ends the whole scan.
                        if (item.mediaType == 2 || item.mediaType == 3) {
                            val mp = MediaPlayer()
                            mp.setDataSource(context, Uri.parse(attachment.uri))
                            mp.prepare()
                            item.duration = mp.duration.toLong()
                            mp.release()
                        }
                        if (item.mediaType == 5) {
                            item.contacts = readVCardContacts(context, partUri)
                        }
                    }
                    partCursor?.close()
                    item.attachments = attachments
                    val group = findGroupByKey(session, threadId!!) ?: run {
                        val newGroup = SmsGroup(threadId, messages = ArrayList())
                        session.add(newGroup)
                        newGroup
                    }
                    if (item.date > group.lastTime) {
                        // Every name appended above is followed by ", ", so removeSuffix trims the
                        // trailing separator; if no address was kept, contactName is empty and
                        // the title becomes empty.
                        group.title = contactName.removeSuffix(", ")
                        group.lastTime = item.date
                        group.lastBody = item.body
                        group.lastType = item.mediaType
                    }
                    // With at most one remaining address the thread is one-to-one and takes the
                    // last looked-up contact address; otherwise it is marked groupType 1, the same
                    // value mergeDuplicateBeans uses for multi-person threads.
                    if (addresses.size <= 1) {
                        group.address = contactAddress
                    } else {
                        group.groupType = 1
                    }
                    // Unlike the SMS loop, no merge pass runs on MMS inserts.
                    SortUtils.INSTANCE.addWithSort(group.messages!!, item)
                    runScan(callback, session) {
                        SortUtils.INSTANCE.sortSms(session)
                    }
                }
                mmsCursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                notifyScanFailed(callback, e.toString())
            }
            // Runs after a failure too, so the callback gets a finish event following the failure
            // event.
            notifyScanFinished(callback, session) {
                SortUtils.INSTANCE.sortSms(session)
            }
        }
    }

    /**
     * Exports only messages whose status is CheckStatus.ALL. Each early exit sends exactly one
     * notify call and writes nothing; files are written only after notifyRecoveryStarted.
     */
    suspend fun exportRecords(context: Context, list: List<SmsGroup>, callback: OnRecoveryCallback) {
        withContext(Dispatchers.IO) {
            cancelled = false
            // Only messages whose status equals CheckStatus.ALL.value are exported; if none are
            // selected, the callback is told the selection is empty and nothing is written.
            if (hasNoAttachments(list)) {
                notifySelectEmpty(callback)
                return@withContext
            }

            if (!PermissionUtil.hasStoragePermission(context)) {
                notifyStoragePermission(callback)
                return@withContext
            }

            // Sizes all attachments of the selected messages, although writeChatDetails copies
            // only the first attachment of each.
            totalCount = 0
            var totalSize = 0L
            for (group in list) {
                val items = group.messages?.filter { it.status == CheckStatus.ALL.value }
                totalCount += items?.size ?: 0
                items?.forEach { sms ->
                    sms.attachments?.forEach { attachment ->
                        totalSize += attachment.size
                    }
                }
            }

            val availableSize = StorageStats.getAvailableSize()
            // Adds a 10 MiB margin; for example, 5 MiB of attachments needs 15,728,640 bytes, and
            // the shortfall message reports 15 MB, since integer division truncates.
            val bufferSize = totalSize + 10 * 1024 * 1024
            if (bufferSize >= availableSize) {
                val totalSizeMb = (bufferSize / 1024 / 1024).toInt()
                notifyStorageSizeNotEnough(callback, totalSizeMb)
                return@withContext
            }
            notifyRecoveryStarted(callback)

            val chatOrder = DataHelper.instance.getChatOrder("sms_config")
            // The folder name joins the timestamp and the chat order value with a dash, under the
            // SMS export directory.
            val outPath = "${AppPaths.smsDir()}/${fileNameFormat.format(System.currentTimeMillis())}-${chatOrder}"
            val rootFile = File(outPath)
            rootFile.mkdirs()

            // Writes the full list, including unselected groups and messages.
            writeOriginalJsonFile(rootFile, list)
            WhatsAppExporter.copyWebAssets(context, rootFile)

            processedCount = 0
            val items = ArrayList<ChatContent.ChatItem>()
            // Checks cancellation before each group; the loop index serves as the order, matching
            // the Json/<index>.json file name.
            for (index in list.indices) {
                if (cancelled) {
                    break
                }
                val group = list[index]
                writeChatDetails(context, rootFile, group, index, callback)
                items.add(buildChatItem(context, list[index], index))
            }

            val chatContent = ChatContent()
            chatContent.items = items
            // Wraps the JSON in a listCallbackFunc call, in the same way each per-group file is
            // wrapped in contentCallbackFunc.
            val contentJson = "listCallbackFunc(${JsonUtils.toJson(chatContent)})"
            val contentJsonFile = File(rootFile, "chatContent.json")
            StorageStats.writeText(contentJson, contentJsonFile, false)
            // Receives the processed count together with whether the export was cancelled.
            notifyRecoveryFinished(callback, processedCount, cancelled)
        }
    }

    /**
     * Returns the first group whose key matches, or null for a null list or no match.
     */
    private fun findGroupByKey(list: List<SmsGroup>?, key: String?): SmsGroup? {
        return list?.firstOrNull { it.key == key }
    }

    /**
     * Walks the messages in list order, joining distinct names into lastName. The test uses
     * contains, so a name that is a substring of one already seen counts as seen. For example, Ann
     * "hi" then Bob "hi" removes Bob's copy and titles the thread "Ann, Bob". Messages with
     * neither name nor address are skipped and leave lastBody as it was.
     */
    private fun mergeDuplicateBeans(thread: SmsGroup): Boolean {
        val beans = thread.messages
        var merged = false
        var lastName: String? = null
        var lastBody: String? = null
        if (beans != null && beans.size > 1) {
            var toRemove: MutableList<SmsBean>? = null
            for (bean in beans) {
                val name: String = bean.contactName ?: bean.address ?: continue
                if (lastName == null) {
                    lastName = name
                } else if (!lastName.contains(name)) {
                    // 多人信息
                    lastName += ", $name"
                    // 合并内容相同的信息
                    if (lastBody == bean.body) {
                        if (toRemove == null) toRemove = mutableListOf()
                        toRemove.add(bean)
                    }
                    merged = true
                } else {
                    if (merged && lastBody == bean.body) {
                        if (toRemove == null) toRemove = mutableListOf()
                        toRemove.add(bean)
                    }
                }
                lastBody = bean.body
            }
            // Removal waits until after the loop, because changing the list while iterating over
            // it would throw.
            if (merged) {
                thread.title = lastName
                thread.groupType = 1
                if (!toRemove.isNullOrEmpty()) {
                    thread.messages!!.removeAll(toRemove)
                }
            }
        }
        return merged
    }

    /**
     * Collects every address row of the message and then drops one entry: the first when msg_box
     * is 2, otherwise the last; for example, three rows on a received message leave the first two.
     * Null addresses may remain, and the caller skips them.
     */
    private fun queryMmsAddresses(context: Context, id: Int, msgBox: Int): List<String?> {
        val addresses = mutableListOf<String?>()
        val mmsAddrUri = Uri.parse("content://mms/$id/addr")
        val selection = "msg_id=$id"
        val cursor = context.contentResolver.query(mmsAddrUri, null, selection, null, null)
        while (cursor != null && cursor.moveToNext()) {
            addresses.add(cursor.getString(cursor.getColumnIndex("address")))
        }
        if (addresses.size > 0) {
            // 去掉本机号码
            val index = if (msgBox == 2) 0 else addresses.size - 1
            addresses.removeAt(index)
        }
        cursor?.close()
        return addresses
    }

    @Throws(IOException::class)
    private fun readVCardContacts(context: Context, partUri: String): List<PhoneContactsBean> {
        val list = ArrayList<PhoneContactsBean>()
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(Uri.parse(partUri))
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
            var contact: PhoneContactsBean? = null
            while (true) {
                val line: String = bufferedReader.readLine() ?: break
                if ("BEGIN:VCARD" == line) {
                    contact = PhoneContactsBean()
                } else if (line.startsWith("FN")) {
                    contact?.name = decodeVCardValue(line)
                } else if (line.startsWith("TEL")) {
                    contact?.phone = decodeVCardValue(line)
                } else if ("END:VCARD" == line) {
                    if (contact != null) {
                        list.add(contact)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
        }
        return list
    }

    /**
     * Summarises a group from its selected messages and takes the last list element as the latest
     * one, so it relies on the order addWithSort keeps. Media types 4, 5 and 6 all fall back to
     * the generic attachment string, and count is null when the group has no message list.
     */
    private fun buildChatItem(context: Context, thread: SmsGroup, order: Int): ChatContent.ChatItem {
        val item = ChatContent.ChatItem()
        item.order = order
        item.title = thread.title
        val beans = thread.messages?.filter { it.status == CheckStatus.ALL.value }
        if (!beans.isNullOrEmpty()) {
            val lastBean = beans[beans.size - 1]
            item.time = displayFormat.format(lastBean.date)
            item.text = when (lastBean.mediaType) {
                0 -> lastBean.body
                1 -> context.getString(R.string.attach_photo)
                2 -> context.getString(R.string.attach_audio)
                3 -> context.getString(R.string.attach_video)
                else -> context.getString(R.string.attach)
            }
        }
        item.category = "personal"
        item.count = beans?.size
        return item
    }

    /**
     * Returns true when the list is empty or no message in any group has status ALL; attachments
     * are not examined.
     */
    private fun hasNoAttachments(thread: List<SmsGroup>): Boolean {
        if (thread.isEmpty()) {
            return true
        }
        var count = 0
        for (item in thread) {
            count += item.messages?.count { it.status == CheckStatus.ALL.value } ?: 0
        }
        return count == 0
    }

    @Throws(IOException::class)
    private fun readTextStream(context: Context, partUri: String): String {
        var inputStream: InputStream? = null
        var line: String?
        val sb = StringBuilder()
        try {
            inputStream = context.contentResolver.openInputStream(Uri.parse(partUri))
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            while (true) {
                line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
        }
        return sb.toString()
    }

    /**
     * Takes the text after the first colon; with no colon, indexOf gives -1 and the whole line is
     * kept. The X-ANDROID-CUSTOM and ADR branches pick one ';' field, for example the third field
     * of an address, "Main St" from "ADR:;;Main St". On an exception, the value reached so far is
     * returned.
     */
    private fun decodeVCardValue(value: String): String? {
        var sValue: String? = null
        try {
            val pos = value.indexOf(":")
            sValue = value.substring(pos + 1)
            when {
                value.startsWith("X-ANDROID-CUSTOM") -> {
                    val index = sValue.indexOf(";")
                    sValue = sValue.substring(index + 1)
                    sValue = sValue.split(";")[0]
                }
                value.startsWith("ADR") -> {
                    sValue = sValue.split(";")[2]
                }
            }
            // Decodes only when the property line declares UTF-8 quoted-printable; other values
            // are returned as extracted.
            if (value.contains(";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE")) {
                return decodeQuotedPrintable2(sValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sValue
    }

    @Throws(DecoderException::class)
    private fun decodeQuotedPrintable2(quotedPrintable: String): String {
        val quotedPrintableBytes = quotedPrintable.toByteArray(StandardCharsets.UTF_8)
        val decodedBytes = QuotedPrintableCodec.decodeQuotedPrintable(quotedPrintableBytes)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }

    /**
     * Serialises the list as given into original.json, which is written with a false flag, the
     * same as every other file in this export.
     */
    private fun writeOriginalJsonFile(rootDir: File?, list: List<SmsGroup>) {
        val file = File(rootDir, "original.json")
        val json = JsonUtils.toJson(list)
        StorageStats.writeText(json, file, false)
    }

    /**
     * Builds the chat page data for one group from its selected messages. Cancellation returns
     * before the JSON file is written, so a group cut off partway leaves no Json file.
     */
    private suspend fun writeChatDetails(context: Context, rootDir: File, thread: SmsGroup, order: Int, callback: OnRecoveryCallback) {
        val chatDetail = ChatDetail()
        val head = ChatDetail.Head()
        head.title = thread.title
        head.items = mutableListOf()
        chatDetail.head = head
        val bodies = ArrayList<ChatDetail.Body>()

        val mediaDir = File(rootDir, "media")
        if (!mediaDir.exists()) mediaDir.mkdirs()
        var fileName: String?
        var thumbName: String?
        val beans = thread.messages
        if (beans != null) {
            val items = beans.filter { it.status == CheckStatus.ALL.value }
            for (bean in items) {
                if (cancelled) {
                    return
                }
                fileName = null
                thumbName = null
                var fileSize = 0L
                val attachments = bean.attachments
                if (!attachments.isNullOrEmpty()) {
                    // Only the first attachment is copied, under the last path segment of its file
                    // path, so two attachments with the same file name overwrite each other in
                    // media/.
                    val attachment = attachments[0]
                    fileSize = attachment.size
                    val filePath = attachment.filePath!!
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                    val inputStream = context.contentResolver.openInputStream(Uri.parse(attachment.uri))
                    if (inputStream != null) {
                        StorageStats.copy(inputStream, File(mediaDir, fileName))
                        inputStream.close()
                        if (bean.mediaType == 3) {
                            try {
                                val mediaMetadataRetriever = MediaMetadataRetriever()
                                mediaMetadataRetriever.setDataSource(context, Uri.parse(attachment.uri))
                                val frameAtTime = mediaMetadataRetriever.getFrameAtTime(0)
                                // A file name without a dot makes substring throw; the catch then
                                // leaves thumbName null, and no thumbnail is written.
                                val fName = fileName.substring(0, fileName.lastIndexOf("."))
                                thumbName = "$fName.thumbnails"
                                val bitmapFile = File(mediaDir, thumbName)
                                bitmapFile.outputStream().use { frameAtTime!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                val body = ChatDetail.Body()
                body.time = displayFormat.format(bean.date)
                body.message = bean.body
                // SMS type and MMS msg_box are compared with the same constant, since in both
                // providers 2 means sent.
                body.direction = if (bean.direction == Telephony.Sms.MESSAGE_TYPE_SENT) "right" else "left"
                body.read = false
                body.type = when (bean.mediaType) {
                    0 -> "text"
                    1 -> "photo"
                    2 -> "audio"
                    3 -> "video"
                    else -> "document"
                }
                body.fileName = fileName
                body.mediaPath = "media/" + body.fileName
                body.size = FormatUtils.sINSTANCE.formatFileSize(fileSize)
                body.thumbPath = "media/" + thumbName
                // Converts milliseconds to whole seconds before formatting; for example, 65,000
                // becomes 65.
                body.duration = FormatUtils.sINSTANCE.formatDuration(bean.duration / 1000)
                bodies.add(body)

                // Reports progress once per written message, measured against the total counted in
                // exportRecords.
                processedCount++
                notifyRecoveryProgress(callback, totalCount, processedCount)
            }
        }
        chatDetail.bodies = bodies
        val json = "contentCallbackFunc(${JsonUtils.toJson(chatDetail)})"
        val jsonDir = File(rootDir, "Json")
        if (!jsonDir.exists()) {
            jsonDir.mkdirs()
        }
        // Is named by the group's index, the same order value that buildChatItem stores in
        // chatContent.json.
        val jsonFile = File(jsonDir, "${order}.json")
        StorageStats.writeText(json, jsonFile, false)
    }

}
