package com.dalnonia.recovery.whatsapp.chat

import android.database.sqlite.SQLiteDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.DeflaterOutputStream
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Builds msgstore databases and encrypts them the way the chat app writes its backups. */
object ChatBackups {
    val SALT = ByteArray(32) { (it + 1).toByte() }
    val KEY = ByteArray(32) { (0x40 + it).toByte() }
    const val ROOT_HEX = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff"

    /** A 158-byte crypt12/14 key file: a serialized byte[] of 131 bytes. */
    fun keyFile(salt: ByteArray = SALT, key: ByteArray = KEY): ByteArray {
        val header = hex("aced0005757200025b42acf317f8060854e0020000787000000083")
        val google = ByteArray(16) { 7 }
        return header + byteArrayOf(0, 1, 2) + salt + google + sha256(google) + ByteArray(16) + key
    }

    fun msgstore(file: File, fill: SQLiteDatabase.() -> Unit): File {
        file.delete()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE jid (_id INTEGER PRIMARY KEY, user TEXT, server TEXT, raw_string TEXT)")
            db.execSQL("CREATE TABLE chat (_id INTEGER PRIMARY KEY, jid_row_id INTEGER, subject TEXT)")
            db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, chat_row_id INTEGER, from_me INTEGER, key_id TEXT," +
                " sender_jid_row_id INTEGER, status INTEGER, timestamp INTEGER, message_type INTEGER, text_data TEXT)")
            db.execSQL("CREATE TABLE message_media (message_row_id INTEGER PRIMARY KEY, file_path TEXT, media_name TEXT, media_duration INTEGER)")
            db.execSQL("CREATE TABLE message_vcard (_id INTEGER PRIMARY KEY, message_row_id INTEGER, vcard TEXT)")
            db.fill()
        }
        return file
    }

    fun SQLiteDatabase.chat(jid: String, subject: String? = null): Long {
        execSQL("INSERT INTO jid (raw_string) VALUES (?)", arrayOf(jid))
        val jidRow = compileStatement("SELECT max(_id) FROM jid").simpleQueryForLong()
        execSQL("INSERT INTO chat (jid_row_id, subject) VALUES (?, ?)", arrayOf(jidRow, subject))
        return compileStatement("SELECT max(_id) FROM chat").simpleQueryForLong()
    }

    fun SQLiteDatabase.message(
        chat: Long, key: String, time: Long, text: String?, type: Int = 0, fromMe: Int = 0,
        sender: String? = null, path: String? = null, vcard: String? = null
    ) {
        val senderRow = sender?.let {
            execSQL("INSERT INTO jid (raw_string) VALUES (?)", arrayOf(it))
            compileStatement("SELECT max(_id) FROM jid").simpleQueryForLong()
        }
        execSQL("INSERT INTO message (chat_row_id, from_me, key_id, sender_jid_row_id, status, timestamp, message_type, text_data)" +
            " VALUES (?, ?, ?, ?, 0, ?, ?, ?)", arrayOf(chat, fromMe, key, senderRow, time, type, text))
        val row = compileStatement("SELECT max(_id) FROM message").simpleQueryForLong()
        if (path != null) execSQL("INSERT INTO message_media VALUES (?, ?, NULL, 0)", arrayOf(row, path))
        if (vcard != null) execSQL("INSERT INTO message_vcard (message_row_id, vcard) VALUES (?, ?)", arrayOf(row, vcard))
    }

    fun crypt14(db: File, out: File, key: ByteArray = KEY, salt: ByteArray = SALT, phoneEnd: String = "34"): File {
        val iv = ByteArray(16) { (it * 3).toByte() }
        val c14 = bytes(1, byteArrayOf(0, 1)) + bytes(2, "2".toByteArray()) + bytes(3, salt) + bytes(4, ByteArray(16) { 7 }) + bytes(5, iv)
        val prefix = byteArrayOf(8, 0) + bytes(2, c14) + bytes(4, info(phoneEnd))
        return write(out, varint(prefix.size) + prefix + gcm(key, iv, zlib(db)), true)
    }

    fun crypt15(db: File, out: File, rootHex: String = ROOT_HEX): File {
        val iv = ByteArray(16) { (it * 5).toByte() }
        val root = ByteArray(32) { rootHex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        val key = hmac(hmac(ByteArray(32), root), "backup encryption".toByteArray() + byteArrayOf(1))
        val prefix = byteArrayOf(8, 1) + bytes(3, bytes(1, iv)) + bytes(4, info("34"))
        return write(out, varint(prefix.size) + prefix + gcm(key, iv, zlib(db)), true)
    }

    fun crypt12(db: File, out: File, key: ByteArray = KEY, salt: ByteArray = SALT): File {
        val iv = ByteArray(16) { (it * 7).toByte() }
        val body = byteArrayOf(0, 1, 2) + salt + ByteArray(16) { 7 } + iv + gcm(key, iv, zlib(db))
        return write(out, body + MessageDigest.getInstance("MD5").digest(body) + "-134".toByteArray(), false)
    }

    private fun write(out: File, data: ByteArray, md5: Boolean): File {
        out.parentFile?.mkdirs()
        out.writeBytes(if (md5) data + MessageDigest.getInstance("MD5").digest(data) else data)
        return out
    }

    private fun info(phoneEnd: String) = bytes(1, "2.24.1.6".toByteArray()) + bytes(3, phoneEnd.toByteArray())

    private fun gcm(key: ByteArray, iv: ByteArray, plain: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            doFinal(plain)
        }

    private fun zlib(file: File): ByteArray {
        val out = ByteArrayOutputStream()
        DeflaterOutputStream(out).use { it.write(file.readBytes()) }
        return out.toByteArray()
    }

    private fun bytes(field: Int, value: ByteArray) = varint(field shl 3 or 2) + varint(value.size) + value

    private fun varint(v: Int): ByteArray {
        val out = ByteArrayOutputStream()
        var n = v
        while (n >= 0x80) {
            out.write(n and 0x7f or 0x80)
            n = n ushr 7
        }
        out.write(n)
        return out.toByteArray()
    }

    private fun hmac(key: ByteArray, data: ByteArray) = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(key, "HmacSHA256"))
        doFinal(data)
    }

    private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
