/*
 * Exports the chosen chat sessions into a new folder named by the current time, so they can be
 * browsed as an HTML bundle. The folder gets web assets, an original.json copy of the sessions,
 * one Json/<index>.json file per session with media copied into media/, and a chatContent.json
 * list. exportSelectedChats runs the checks and then calls writeSessionExport and buildChatItem
 * for each session in order. The progress counters live on the object and are shared by every
 * call, and cancellation is checked both between sessions and between messages.
 */
package unnamed

import android.content.Context
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatContent
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatDetail
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

object WhatsAppExporter {

    /**
     * Number of checked messages across the selected sessions. It is set before onStart and used
     * as the denominator passed to onProgress.
     */
    private var totalCount = 0
    /**
     * Reset to 0 before the session loop and raised by one for each message body written, across
     * all sessions.
     */
    private var processedCount = 0

    /**
     * Produces a 14-digit stamp that starts the export folder name, followed by "-" and the chat
     * order value.
     */
    private val dateFormat = java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.getDefault())

    /**
     * Builds a ChatDetail holding the session name, member ids and one body per checked message,
     * and copies each message's media into destDir/media. The result is written as a
     * contentCallbackFunc(...) call, and its file name is the same index that buildChatItem stores
     * as the list item id.
     */
    private suspend fun writeSessionExport(
        destDir: File,
        session: SessionInfo.ChatSession,
        index: Int,
        listener: RecoveryCallback?
    ) {
        withContext(Dispatchers.IO) {
            val root = ChatDetail()
            val head = ChatDetail.Head()
            head.name = session.name
            val members = ArrayList<String>()
            session.members?.forEach {
                members.add(it.id)
            }
            head.members = members
            root.head = head
            val bodies = ArrayList<ChatDetail.Body>()
            val mediaDir = File(destDir, "media")
            if (!mediaDir.exists()) mediaDir.mkdirs()
            // Only messages checked CheckStatus.ALL are exported, so a session none of whose
            // messages is checked still gets an index JSON file, with an empty body
            // list.
            session.detail?.messages?.filter { msg ->
                msg.checkStatus == CheckStatus.ALL.value
            }?.forEach { msg ->
                if (!isActive) {
                    // On cancellation this returns before the JSON write, so no index file is
                    // written for this session.
                    listener?.onCancel()
                    return@withContext
                }
                var fileName = msg.fileName
                msg.localPath?.let { path ->
                    if (fileName.isNullOrEmpty()) {
                        // The name falls back to the last path segment, so "/x/y/a.jpg" gives
                        // "a.jpg".
                        fileName = path.substring(path.lastIndexOf("/") + 1)
                    }
                    StorageStats.copyFile(File(path), File(mediaDir, fileName))
                }
                var fileName2: String? = null
                msg.mediaUrl?.let { url ->
                    fileName2 = url.substring(url.lastIndexOf("/") + 1)
                    // mediaUrl is read as a local file path, and its copy is named by its own last
                    // segment.
                    StorageStats.copyFile(File(url), File(mediaDir, fileName2))
                }
                val body = ChatDetail.Body()
                body.sender = msg.sender
                body.text = msg.text
                body.position = if (msg.fromMe == 1) "right" else "left"
                body.contact = session.jid
                // Codes 1, 6 and 7 all become photo, and any code not listed becomes document.
                body.mediaType = when (msg.mediaType) {
                    0 -> "text"
                    1, 6, 7 -> "photo"
                    2 -> "audio"
                    3 -> "video"
                    else -> "document"
                }
                body.fileName = fileName
                // The name from fileName or localPath wins, and the mediaUrl name is used only
                // when neither gave one.
                if (body.fileName == null) body.fileName = fileName2
                body.localPath = "media/" + body.fileName
                // The size is measured on the copy in media/, so a copy that did not land reports
                // a length of 0.
                body.size = FormatUtils.sINSTANCE.formatFileSize(File(mediaDir, body.fileName ?: "").length())
                // url always uses the mediaUrl-derived name, even when fileName came from
                // localPath.
                body.url = "media/" + fileName2
                body.duration = FormatUtils.sINSTANCE.formatDuration(msg.duration)
                body.status = msg.status
                bodies.add(body)
                processedCount++
                listener?.onProgress(processedCount, totalCount)
            }
            root.bodies = bodies
            val content = "contentCallbackFunc(" + JsonUtils.toJson(root) + ")"
            val jsonDir = File(destDir, "Json")
            if (!jsonDir.exists()) jsonDir.mkdirs()
            // The file is named by the session's position in the list, so the third session is
            // written to Json/2.json.
            val jsonFile = File(jsonDir, "$index.json")
            StorageStats.writeText(content, jsonFile, false)
        }
    }

    /**
     * Builds the list row for a session from its checked messages only. With no detail or
     * messages, count stays null; with messages but none checked, count is 0 and lastMessage stays
     * unset.
     */
    private suspend fun buildChatItem(
        context: Context,
        session: SessionInfo.ChatSession,
        index: Int
    ): ChatContent.ChatItem = withContext(Dispatchers.IO) {
        val item = ChatContent.ChatItem()
        item.id = index
        item.name = session.name
        val msgs = session.detail?.messages?.filter { msg ->
            msg.checkStatus == CheckStatus.ALL.value
        }
        if (!msgs.isNullOrEmpty()) {
            // The preview uses the last checked message in list order.
            val last = msgs[msgs.size - 1]
            item.sender = last.sender
            item.lastMessage = when (last.mediaType) {
                0 -> last.text
                1 -> context.getString(R.string.attach_photo)
                2 -> context.getString(R.string.attach_audio)
                3 -> context.getString(R.string.attach_video)
                else -> {
                    // Other codes, including 6 and 7, go to MessageSummary, and the generic attach
                    // label is used when it returns null or empty.
                    val label = MessageSummary.summarize(context, last, session)
                    if (!label.isNullOrEmpty()) label else context.getString(R.string.attach)
                }
            }
        }
        // A type outside 0..2 leaves item.type at its default.
        when (session.type) {
            0 -> item.type = "personal"
            1 -> item.type = "group"
            2 -> item.type = "broadcast"
        }
        item.count = msgs?.size
        item
    }

    /**
     * Serializes the passed sessions with all their messages, checked or not, as plain JSON with
     * no callback wrapper.
     */
    private fun writeOriginalJson(destDir: File, sessions: List<SessionInfo.ChatSession>?) {
        val sessionInfo = SessionInfo()
        sessionInfo.members = sessions?.toMutableList()
        sessionInfo.count = sessions?.size
        val content = JsonUtils.toJson(sessionInfo)
        val file = File(destDir, "original.json")
        StorageStats.writeText(content, file, false)
    }

    suspend fun exportSelectedChats(
        context: Context,
        sessions: List<SessionInfo.ChatSession>?,
        listener: RecoveryCallback?
    ) {
        withContext(Dispatchers.IO) {
            if (sessions.isNullOrEmpty()) {
                listener?.onSelectEmpty()
                return@withContext
            }
            if (!PermissionUtil.hasStoragePermission(context)) {
                listener?.onStoragePermission()
                return@withContext
            }
            // The event is logged before the space check, so it is recorded even when the export
            // then stops.
            logSelectionEvent(context, sessions)
            totalCount = 0
            var mediaBytes = 0L
            sessions.forEach { session ->
                val msgs = session.detail?.messages?.filter { msg ->
                    msg.checkStatus == CheckStatus.ALL.value
                }
                // The total counts only messages checked CheckStatus.ALL, the
                // same filter the session writer uses, so processedCount reaches exactly
                // totalCount on a full run.
                totalCount += msgs?.size ?: 0
                msgs?.forEach { msg ->
                    msg.localPath?.let { mediaBytes += File(it).length() }
                    msg.mediaUrl?.let { mediaBytes += File(it).length() }
                }
            }
            // A 10 MiB reserve is required on top of the media. For example, 50 MiB of media needs
            // more than 60 MiB free, or onStorageSizeNotEnough(60) is reported; the MiB figure is
            // truncated by integer division.
            val reserve = 10 * 1024 * 1024L
            if (mediaBytes + reserve >= StorageStats.getAvailableSize()) {
                listener?.onStorageSizeNotEnough(((mediaBytes + reserve) / 1024 / 1024).toInt())
                return@withContext
            }
            listener?.onStart(totalCount)
            val chatOrder = DataHelper.instance.getChatOrder("config")
            // Picks the history root for the detected app type, and any type other than WHATSAPP
            // uses the business path.
            val baseDir = if (DataHelper.instance.getWhatsappType(context) === WhatsappConstants.WhatsappType.WHATSAPP) {
                AppPaths.getWhatsappHistoryPath()
            } else {
                AppPaths.getWhatsappBusinessHistoryPath()
            }
            val destDir = File(baseDir + "/" + dateFormat.format(System.currentTimeMillis()) + "-" + chatOrder)
            destDir.mkdirs()
            // original.json and the web assets are written before any session is processed.
            writeOriginalJson(destDir, sessions)
            copyWebAssets(context, destDir)
            val items = ArrayList<ChatContent.ChatItem>()
            processedCount = 0
            sessions.forEachIndexed { index, session ->
                if (!isActive) {
                    listener?.onCancel()
                    return@withContext
                }
                // If the writer returns because of cancellation, buildChatItem still runs for that
                // session before the next isActive check stops the loop.
                writeSessionExport(destDir, session, index, listener)
                items.add(buildChatItem(context, session, index))
            }
            val content = ChatContent()
            content.items = items
            val listJson = "listCallbackFunc(" + JsonUtils.toJson(content) + ")"
            val listFile = File(destDir, "chatContent.json")
            // onFinish or onFail depends only on the write of the list file.
            if (StorageStats.writeText(listJson, listFile, false)) {
                listener?.onFinish()
            } else {
                listener?.onFail()
            }
        }
    }

    /**
     * Puts index.html at the folder root and three images under images/, which mkdirs creates
     * first.
     */
    fun copyWebAssets(context: Context, folder: File) {
        copyAsset(context, folder, "index.html")
        val images = File(folder, "images")
        images.mkdirs()
        copyAsset(context, images, "user01.png")
        copyAsset(context, images, "file.svg")
        copyAsset(context, images, "wifi-left.png")
    }

    private fun copyAsset(context: Context, destDir: File, name: String) {
        // Assets are read from the h5/ directory, and AssetManager.open throws IOException if a
        // name is missing.
        val stream = context.assets.open("h5/$name")
        StorageStats.copy(stream, File(destDir, name))
    }

    // Label: selected/all sessions _ filtered/all messages _ filtered/all media messages
    private fun logSelectionEvent(context: Context, sessions: List<SessionInfo.ChatSession>?) {
        // Builds a label of the form selected/all sessions _ checked/all messages _ checked/all
        // media, where media means codes 1..4. For example, 2 of 10 sessions with 15 of 40
        // messages and 3 of 8 media gives "2/10_15/40_3/8".
        val selected = sessions?.size ?: 0
        val allSessions = DataHelper.instance.sessionData?.size ?: 0
        var countAll = 0
        var countFiltered = 0
        var countFilteredMedia = 0
        var countMedia = 0
        sessions?.forEach { session ->
            val msgs = session.detail?.messages
            countAll += msgs?.size ?: 0
            val filtered = msgs?.filter { it.checkStatus == CheckStatus.ALL.value }
            countFiltered += filtered?.size ?: 0
            countFilteredMedia += filtered?.filter { it.mediaType in 1..4 }?.size ?: 0
            countMedia += msgs?.filter { it.mediaType in 1..4 }?.size ?: 0
        }
        EventUtils.logEvent(
            context,
            "WhatsAppExport",
            "SelectData",
            "$selected/${allSessions}_$countFiltered/${countAll}_$countFilteredMedia/$countMedia"
        )
    }
}
