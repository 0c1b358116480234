// Stand-in for MediaInfo (net.mediaarea.mediainfo; not served, and a native library): the members
// the app calls, over a small reader of file signatures. It names the container ("Format" of the
// General stream) and which kinds of stream it holds; for MP4/QuickTime it walks the top-level
// boxes to the track handlers in "moov", asking the caller to seek past large boxes.
package net.mediaarea.mediainfo

class MediaInfo {
    enum class StreamKind { General, Video, Audio, Image }
    enum class InfoKind { Text }

    private val formats = HashMap<StreamKind, String>()
    private var fileSize = 0L
    private var offset = 0L
    private var goTo = -1L
    private var nextBox = 0L
    private var moovStart = -1L
    private var moovEnd = -1L
    private var finished = false

    fun Open_Buffer_Init(fileSize: Long, fileOffset: Long): Int {
        this.fileSize = fileSize
        offset = fileOffset
        goTo = -1
        return 0
    }

    /** Returns a state: 0x01 accepted, 0x08 finished (nothing more is needed). */
    fun Open_Buffer_Continue(buffer: ByteArray, size: Int): Int {
        if (!finished) {
            if (offset == 0L && formats.isEmpty()) sniff(buffer, size)
            val general = formats[StreamKind.General]
            if (general == "MPEG-4" || general == "QuickTime") walkBoxes(buffer, size) else finished = true
        }
        offset += size
        return if (finished) 0x09 else 0x01
    }

    fun Open_Buffer_Continue_GoTo_Get(): Long = goTo

    fun Open_Buffer_Finalize(): Int {
        finished = true
        return 0x09
    }

    fun Get(streamKind: StreamKind, streamNumber: Int, parameter: String, infoKind: InfoKind): String =
        if (streamNumber == 0 && parameter == "Format") formats[streamKind] ?: "" else ""

    fun Close() {
        formats.clear()
    }

    private fun sniff(b: ByteArray, n: Int) {
        fun u(i: Int) = if (i < n) b[i].toInt() and 0xFF else -1
        fun at(i: Int, text: String) = text.indices.all { u(i + it) == text[it].code }
        fun find(pattern: ByteArray) = (0..n - pattern.size).any { start -> pattern.indices.all { b[start + it] == pattern[it] } }
        // Matroska CodecID elements: id 0x86, a one-byte size, then "V_..." or "A_...".
        fun codec(prefix: Char) = (0 until n - 3).any { u(it) == 0x86 && u(it + 2) == prefix.code && u(it + 3) == '_'.code }
        fun set(general: String, vararg kinds: StreamKind) {
            formats[StreamKind.General] = general
            kinds.forEach { formats[it] = general }
        }
        when {
            u(0) == 0xFF && u(1) == 0xD8 && u(2) == 0xFF -> set("JPEG", StreamKind.Image)
            u(0) == 0x89 && at(1, "PNG") -> set("PNG", StreamKind.Image)
            at(0, "GIF8") -> set("GIF", StreamKind.Image)
            at(0, "BM") -> set("Bitmap", StreamKind.Image)
            at(0, "RIFF") && at(8, "WEBP") -> set("WebP", StreamKind.Image)
            at(0, "II*\u0000") || at(0, "MM\u0000*") -> set("TIFF", StreamKind.Image)
            at(0, "8BPS") -> set("PSD", StreamKind.Image)
            at(4, "ftyp") -> set(if (at(8, "qt  ")) "QuickTime" else "MPEG-4")
            at(4, "moov") || at(4, "mdat") || at(4, "wide") || at(4, "free") -> set("QuickTime")
            u(0) == 0x1A && u(1) == 0x45 && u(2) == 0xDF && u(3) == 0xA3 -> {
                set(if (find("webm".toByteArray())) "WebM" else "Matroska")
                if (codec('V')) formats[StreamKind.Video] = "Video"
                if (codec('A')) formats[StreamKind.Audio] = "Audio"
            }
            at(0, "RIFF") && at(8, "AVI ") -> set("AVI", StreamKind.Video)
            at(0, "FLV") -> set("Flash Video", if (u(4) and 0x01 != 0) StreamKind.Video else StreamKind.Audio)
            at(0, "FWS") || at(0, "CWS") || at(0, "ZWS") -> set("ShockWave")
            u(0) == 0 && u(1) == 0 && u(2) == 1 && u(3) == 0xBA -> set("MPEG-PS", StreamKind.Video)
            u(0) == 0x30 && u(1) == 0x26 && u(2) == 0xB2 && u(3) == 0x75 -> {
                // An ASF video stream is typed by the GUID BC19EFC0-5B4D-11CF-A8FD-00805F5C442B.
                val video = intArrayOf(0xC0, 0xEF, 0x19, 0xBC, 0x4D, 0x5B, 0xCF, 0x11, 0xA8, 0xFD, 0x00, 0x80, 0x5F, 0x5C, 0x44, 0x2B)
                set("Windows Media", if (find(ByteArray(16) { video[it].toByte() })) StreamKind.Video else StreamKind.Audio)
            }
            at(0, "RIFF") && at(8, "WAVE") -> set("Wave", StreamKind.Audio)
            at(0, "FORM") && (at(8, "AIFF") || at(8, "AIFC")) -> set("AIFF", StreamKind.Audio)
            at(0, "#!AMR") -> set("AMR", StreamKind.Audio)
            at(0, "OggS") -> set("Ogg", StreamKind.Audio)
            at(0, "fLaC") -> set("FLAC", StreamKind.Audio)
            at(0, "MThd") -> set("MIDI", StreamKind.Audio)
            at(0, "MAC ") -> set("Monkey's Audio", StreamKind.Audio)
            u(0) == 0x0B && u(1) == 0x77 -> set("AC-3", StreamKind.Audio)
            u(0) == 0xFF && (u(1) and 0xF6) == 0xF0 -> set("ADTS", StreamKind.Audio)
            at(0, "ID3") || (u(0) == 0xFF && (u(1) and 0xE0) == 0xE0) -> set("MPEG Audio", StreamKind.Audio)
        }
    }

    private fun walkBoxes(b: ByteArray, n: Int) {
        val end = offset + n
        while (moovEnd < 0) {
            if (fileSize - nextBox < 8) {
                finished = true
                return
            }
            if (nextBox < offset || nextBox + minOf(16L, fileSize - nextBox) > end) {
                goTo = nextBox
                return
            }
            val i = (nextBox - offset).toInt()
            var size = readLong(b, i, 4)
            if (size == 1L) size = readLong(b, i + 8, 8) else if (size == 0L) size = fileSize - nextBox
            if (size < 8) {
                finished = true
                return
            }
            if (text(b, i + 4) == "moov") {
                moovStart = nextBox
                moovEnd = nextBox + size
            }
            nextBox += size
        }
        // Each "hdlr" box in "moov" names a track's handler: "vide" or "soun".
        for (i in (maxOf(moovStart, offset) - offset).toInt() until (minOf(moovEnd, end) - offset).toInt() - 16) {
            if (b[i] == 'h'.code.toByte() && text(b, i) == "hdlr") {
                when (text(b, i + 12)) {
                    "vide" -> formats[StreamKind.Video] = "Video"
                    "soun" -> formats[StreamKind.Audio] = "Audio"
                }
            }
        }
        if (moovEnd <= end) finished = true
    }

    private fun text(b: ByteArray, from: Int) = String(b, from, 4, Charsets.ISO_8859_1)

    private fun readLong(b: ByteArray, from: Int, length: Int) =
        (from until from + length).fold(0L) { value, i -> (value shl 8) or (b[i].toLong() and 0xFF) }
}
