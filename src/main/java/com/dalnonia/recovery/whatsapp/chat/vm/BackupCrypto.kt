package com.dalnonia.recovery.whatsapp.chat.vm

import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.zip.InflaterInputStream
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the chat app's local backups (msgstore*.crypt12/.crypt14/.crypt15) into the SQLite
 * database they hold. Each is AES-256-GCM over a zlib stream.
 * - crypt12: a 67-byte header (cipher version 2, key version 1, server salt 32, google id 16,
 *   IV 16); after the data come the tag, an MD5 and 4 bytes ending in the phone's last two digits.
 * - crypt14/15: a varint length and a protobuf prefix: field 2 holds the crypt14 key data (server
 *   salt in 3, IV in 5), field 3 the crypt15 IV (in 1), field 4 the app info (phone's last two
 *   digits in 3); after the data come the tag and, in one-file backups, an MD5.
 * A crypt12/14 key file (158 bytes, a serialized byte[]) holds the server salt at 30 and the AES
 * key in its last 32 bytes. A crypt15 key is the 32-byte root key (the 64 hex digits the app shows),
 * given raw, as hex text or at the end of a key file; its AES key is HKDF-SHA256 with a zero salt
 * and the info "backup encryption".
 * The data is decrypted as GCM's counter stream and inflated as it is read; zlib's Adler-32 at the
 * end of the stream checks the whole database.
 */
object BackupCrypto {

    class Header(
        val dataStart: Int,
        val iv: ByteArray,
        val salt: ByteArray?,
        val phoneSuffix: String?,
        val crypt15: Boolean
    )

    /** Null when the file is not a backup this reads. */
    fun readHeader(backup: File): Header? = try {
        RandomAccessFile(backup, "r").use { raf ->
            val head = ByteArray(minOf(raf.length(), 4096L).toInt())
            raf.readFully(head)
            if (backup.name.endsWith(".crypt12")) {
                raf.seek(raf.length() - 2)
                val tail = String(ByteArray(2).also { raf.readFully(it) })
                Header(67, head.copyOfRange(51, 67), head.copyOfRange(3, 35),
                    tail.takeIf { it.all(Char::isDigit) }, false)
            } else {
                readPrefix(head)
            }
        }
    } catch (e: Exception) {
        null
    }

    private fun readPrefix(head: ByteArray): Header? {
        val size = varint(head, 0)
        val start = size.second
        val end = start + size.first.toInt()
        var iv: ByteArray? = null
        var salt: ByteArray? = null
        var suffix: String? = null
        var crypt15 = false
        fields(head, start, end) { field, from, to ->
            when (field) {
                2 -> fields(head, from, to) { f, a, b ->
                    if (f == 3) salt = head.copyOfRange(a, b)
                    if (f == 5) iv = head.copyOfRange(a, b)
                }
                3 -> {
                    crypt15 = true
                    fields(head, from, to) { f, a, b -> if (f == 1) iv = head.copyOfRange(a, b) }
                }
                4 -> fields(head, from, to) { f, a, b ->
                    if (f == 3) suffix = String(head, a, b - a)
                }
            }
        }
        return iv?.takeIf { it.size == 16 }?.let { Header(end, it, salt, suffix, crypt15) }
    }

    /** Calls [onBytes] for each length-delimited field of the protobuf message in [from, to). */
    private fun fields(buf: ByteArray, from: Int, to: Int, onBytes: (Int, Int, Int) -> Unit) {
        var pos = from
        while (pos < to) {
            val key = varint(buf, pos)
            pos = key.second
            when ((key.first and 7).toInt()) {
                0 -> pos = varint(buf, pos).second
                1 -> pos += 8
                5 -> pos += 4
                2 -> {
                    val len = varint(buf, pos)
                    pos = len.second + len.first.toInt()
                    onBytes((key.first ushr 3).toInt(), len.second, pos)
                }
                else -> return
            }
        }
    }

    private fun varint(buf: ByteArray, at: Int): Pair<Long, Int> {
        var value = 0L
        var pos = at
        var shift = 0
        while (true) {
            val b = buf[pos++].toInt()
            value = value or ((b and 0x7f).toLong() shl shift)
            if (b and 0x80 == 0) return Pair(value, pos)
            shift += 7
        }
    }

    /** The 32 key bytes of a key file, or null when it holds none. */
    fun keyBytes(keyFile: File): ByteArray? {
        val bytes = try {
            keyFile.readBytes()
        } catch (e: Exception) {
            return null
        }
        val text = String(bytes).trim()
        if (text.length == 64 && text.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) {
            return hexKey(text)
        }
        return if (bytes.size >= 32) bytes.copyOfRange(bytes.size - 32, bytes.size) else null
    }

    /** The 64 hex digits of a crypt15 key as its 32 bytes; null if they are not that. */
    fun hexKey(digits: String): ByteArray? {
        val hex = digits.filterNot { it.isWhitespace() }
        if (hex.length != 64 || !hex.all { Character.digit(it, 16) >= 0 }) return null
        return ByteArray(32) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    private fun aesKey(header: Header, keyFile: File): ByteArray? {
        val key = keyBytes(keyFile) ?: return null
        if (!header.crypt15) return key
        val prk = hmac(ByteArray(32), key)
        return hmac(prk, "backup encryption".toByteArray() + byteArrayOf(1))
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data)
        }

    /**
     * Whether the key opens the backup: a crypt12/14 key file must carry the backup's server
     * salt, and the first decrypted bytes must start a zlib stream.
     */
    fun matches(backup: File, keyFile: File): Boolean {
        val header = readHeader(backup) ?: return false
        val bytes = keyFile.length()
        if (header.salt != null && bytes == 158L) {
            val keySalt = keyFile.readBytes().copyOfRange(30, 62)
            if (!keySalt.contentEquals(header.salt)) return false
        }
        return try {
            open(backup, header, keyFile)?.use {
                val cmf = it.read()
                val flg = it.read()
                cmf and 0x0f == 8 && (cmf * 256 + flg) % 31 == 0
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    private fun open(backup: File, header: Header, keyFile: File, onRead: (Long) -> Unit = {}): InputStream? {
        val key = aesKey(header, keyFile) ?: return null
        val input = FileInputStream(backup)
        var skipped = 0L
        while (skipped < header.dataStart) skipped += input.skip(header.dataStart - skipped)
        return CounterStream(input, key, header.iv, onRead)
    }

    /**
     * Writes the database of [backup] to [out]; false when the key does not open it or the data is
     * damaged. [onProgress] gets 0..100 as the encrypted data is read.
     */
    fun decrypt(backup: File, keyFile: File, out: File, onProgress: (Float) -> Unit): Boolean {
        val header = readHeader(backup) ?: return false
        val total = (backup.length() - header.dataStart).coerceAtLeast(1)
        return try {
            val stream = open(backup, header, keyFile) { read ->
                onProgress(minOf(100f, read * 100f / total))
            } ?: return false
            InflaterInputStream(stream, java.util.zip.Inflater(), 64 * 1024).use { db ->
                out.outputStream().use { db.copyTo(it, 64 * 1024) }
            }
            true
        } catch (e: Exception) {
            out.delete()
            false
        }
    }

    /**
     * GCM's decryption without the tag check: the key stream is AES of the counter block J0 + 1,
     * J0 + 2, ... where J0 = GHASH(IV, length block) for a 16-byte IV and only the last 32 bits count.
     */
    private class CounterStream(
        input: InputStream,
        key: ByteArray,
        iv: ByteArray,
        private val onRead: (Long) -> Unit
    ) : FilterInputStream(input) {
        private val aes = Cipher.getInstance("AES/ECB/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        }
        private val counter: ByteArray
        private val stream = ByteArray(16)
        private var used = 16
        private var total = 0L

        init {
            val h = aes.doFinal(ByteArray(16))
            val lengths = ByteArray(16).also { it[15] = (iv.size * 8).toByte(); it[14] = (iv.size * 8 shr 8).toByte() }
            counter = gmul(xor(gmul(iv, h), lengths), h)
        }

        override fun read(): Int {
            val one = ByteArray(1)
            return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val n = super.read(b, off, len)
            for (i in off until off + maxOf(n, 0)) {
                if (used == 16) nextBlock()
                b[i] = (b[i].toInt() xor stream[used++].toInt()).toByte()
            }
            if (n > 0) {
                total += n
                onRead(total)
            }
            return n
        }

        override fun skip(n: Long): Long = throw UnsupportedOperationException()

        private fun nextBlock() {
            for (i in 15 downTo 12) {
                counter[i] = (counter[i] + 1).toByte()
                if (counter[i].toInt() != 0) break
            }
            aes.doFinal(counter, 0, 16, stream, 0)
            used = 0
        }

        private fun xor(a: ByteArray, b: ByteArray) = ByteArray(16) { (a[it].toInt() xor b[it].toInt()).toByte() }

        /** Multiplication in GF(2^128) with GCM's bit order. */
        private fun gmul(x: ByteArray, y: ByteArray): ByteArray {
            val z = ByteArray(16)
            val v = y.copyOf()
            for (i in 0 until 128) {
                if (x[i / 8].toInt() shr (7 - i % 8) and 1 == 1) {
                    for (j in 0 until 16) z[j] = (z[j].toInt() xor v[j].toInt()).toByte()
                }
                val lsb = v[15].toInt() and 1
                for (j in 15 downTo 1) v[j] = ((v[j].toInt() and 0xff ushr 1) or (v[j - 1].toInt() shl 7)).toByte()
                v[0] = (v[0].toInt() and 0xff ushr 1).toByte()
                if (lsb == 1) v[0] = (v[0].toInt() xor 0xe1).toByte()
            }
            return z
        }
    }
}
