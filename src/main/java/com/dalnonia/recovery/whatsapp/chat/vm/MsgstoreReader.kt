package com.dalnonia.recovery.whatsapp.chat.vm

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatMessage
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionDetail
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the chats of a decrypted msgstore database: the current schema (message, chat, jid,
 * message_media, message_vcard) or the older one (messages, chat_list). Media paths in the
 * database are relative to the chat app's folder, [appRoot].
 */
object MsgstoreReader {

    private const val CURRENT = "SELECT j.raw_string AS chat, c.subject, m.key_id, m.from_me, m.timestamp," +
        " m.message_type AS type, m.text_data AS text, m.status, s.raw_string AS sender, mm.file_path," +
        " mm.media_name, mm.media_duration, %s AS vcard FROM message m JOIN chat c ON c._id = m.chat_row_id" +
        " JOIN jid j ON j._id = c.jid_row_id LEFT JOIN jid s ON s._id = m.sender_jid_row_id" +
        " LEFT JOIN message_media mm ON mm.message_row_id = m._id %s ORDER BY m.timestamp"
    private const val OLDER = "SELECT m.key_remote_jid AS chat, l.subject, m.key_id, m.key_from_me AS from_me," +
        " m.timestamp, m.media_wa_type AS type, m.data AS text, m.status, m.remote_resource AS sender," +
        " NULL AS file_path, m.media_name, m.media_duration," +
        " CASE WHEN m.media_wa_type = 4 THEN m.data END AS vcard FROM messages m" +
        " LEFT JOIN chat_list l ON l.key_remote_jid = m.key_remote_jid ORDER BY m.timestamp"

    /** Whether the file is a database holding messages. */
    fun isMsgstore(db: File): Boolean = try {
        open(db).use { tables(it).any { t -> t == "message" || t == "messages" } }
    } catch (e: Exception) {
        false
    }

    private fun open(db: File) = SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY)

    private fun tables(db: SQLiteDatabase): List<String> =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /** The chats, the one with the newest message first; each chat's messages oldest first. */
    fun read(db: File, appRoot: File?): MutableList<SessionInfo.ChatSession> {
        val sessions = LinkedHashMap<String, SessionInfo.ChatSession>()
        open(db).use { database ->
            val tables = tables(database)
            val sql = if ("message" in tables) {
                if ("message_vcard" in tables) {
                    CURRENT.format("v.vcard", "LEFT JOIN message_vcard v ON v.message_row_id = m._id")
                } else {
                    CURRENT.format("NULL", "")
                }
            } else {
                OLDER
            }
            database.rawQuery(sql, null).use { c ->
                while (c.moveToNext()) {
                    val chat = c.string("chat") ?: continue
                    val message = message(c, appRoot) ?: continue
                    if (chat == "status@broadcast" || chat == "-1") continue
                    val session = sessions.getOrPut(chat) { session(chat, c.string("subject")) }
                    session.detail!!.messages!!.add(message)
                    val member = message.sender ?: if (message.fromMe == 1) null else chat
                    if (member != null && session.members!!.none { it.id == member }) {
                        session.members!!.add(SessionInfo.Member().apply { id = member })
                    }
                }
            }
        }
        return sort(sessions.values)
    }

    private fun sort(sessions: Collection<SessionInfo.ChatSession>) =
        sessions.sortedByDescending { it.detail?.messages?.lastOrNull()?.timestamp ?: 0L }.toMutableList()

    private fun session(chat: String, subject: String?) = SessionInfo.ChatSession().apply {
        jid = chat
        type = when {
            chat.endsWith("@g.us") -> 1
            chat.endsWith("@broadcast") -> 2
            else -> 0
        }
        name = subject?.takeIf { it.isNotEmpty() } ?: "+" + chat.substringBefore("@")
        members = ArrayList()
        detail = SessionDetail().apply { messages = ArrayList() }
    }

    /** Null for system rows (type 7) and rows that show nothing. */
    private fun message(c: Cursor, appRoot: File?): ChatMessage? {
        val type = c.getInt(c.getColumnIndexOrThrow("type"))
        val text = c.string("text")
        val path = c.string("file_path")
        val vcard = c.string("vcard")
        if (type == 7 || (text == null && path == null && c.string("media_name") == null && vcard == null)) {
            return null
        }
        return ChatMessage().apply {
            keyId = c.string("key_id")
            fromMe = c.getInt(c.getColumnIndexOrThrow("from_me"))
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"))
            mediaType = type
            status = c.getInt(c.getColumnIndexOrThrow("status"))
            sender = c.string("sender")
            duration = c.getLong(c.getColumnIndexOrThrow("media_duration"))
            fileName = c.string("media_name") ?: path?.substringAfterLast('/')
            localPath = path?.let { File(appRoot, it) }?.takeIf { it.isFile }?.path
            contacts = vcard?.let { contacts(it) }
            content = if (type == 4) contacts?.firstOrNull()?.name else text ?: fileName
            this.text = format.format(Date(timestamp!!)) + " " + (content ?: "")
        }
    }

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** The names (FN) and first phone numbers (TEL) of the cards in a vCard text. */
    fun contacts(vcard: String): MutableList<PhoneContactsBean> {
        val list = ArrayList<PhoneContactsBean>()
        for (line in vcard.lines()) {
            val value = line.substringAfter(':', "").trim()
            when {
                line.startsWith("BEGIN:VCARD") -> list.add(PhoneContactsBean())
                line.startsWith("FN") -> list.lastOrNull()?.name = value
                line.startsWith("TEL") -> list.lastOrNull()?.takeIf { it.phone == null }?.phone = value
            }
        }
        return list
    }

    /**
     * Adds to [latest] what only [older] still holds: whole chats and single messages (by key id),
     * marked deleted; a chat that gets any is highlighted.
     */
    fun merge(latest: MutableList<SessionInfo.ChatSession>, older: List<SessionInfo.ChatSession>): MutableList<SessionInfo.ChatSession> {
        val byJid = latest.associateBy { it.jid }.toMutableMap()
        for (old in older) {
            val session = byJid[old.jid]
            val oldMessages = old.detail?.messages ?: continue
            if (session == null) {
                oldMessages.forEach { it.isDeleted = true }
                old.isHighlighted = true
                byJid[old.jid] = old
                continue
            }
            val messages = session.detail!!.messages!!
            val known = messages.mapTo(HashSet()) { it.keyId }
            val found = oldMessages.filter { it.keyId !in known }
            if (found.isNotEmpty()) {
                found.forEach { it.isDeleted = true }
                messages.addAll(found)
                messages.sortBy { it.timestamp }
                session.isHighlighted = true
            }
        }
        return sort(byJid.values)
    }

    private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))
}
