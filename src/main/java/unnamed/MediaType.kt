package unnamed

/** The kind of files a scan, list or history screen works on. */
enum class MediaType {
    PHOTO,
    VIDEO,
    AUDIO,
    DOC,
    RECYCLE_BIN,
    RECENT_DELETED
}
