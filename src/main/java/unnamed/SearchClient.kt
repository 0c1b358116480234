package unnamed

/**
 * One scan set up with a Builder and run on its own FileScanner: a typed scan of the given roots
 * (setScanPaths), a scan sorting all kinds (scanPaths), or the chat app's media folders
 * (setCallback / setBusinessCallback).
 */
class SearchClient private constructor(private val builder: Builder) {
    private val scanner = FileScanner()

    init {
        // A quick scan leaves out hidden folders and the app-private data folders; a deep scan
        // walks everything it can read. Without recursion no subfolder is entered.
        val excludes = ArrayList<String>()
        if (!builder.deepScan) excludes += listOf("/.", AppPaths.restrictedRootPath())
        if (!builder.recursive) excludes += "/"
        scanner.excludes = excludes
    }

    fun start() {
        builder.typedCallback?.let { scanner.scanTyped(builder.paths.toMutableList(), it, true) }
        builder.callback?.let { scanner.scan(builder.paths.toMutableList(), it, builder.trashOnly, true) }
    }

    fun pause() = scanner.pause()

    fun resume() = scanner.resume()

    /** Running tasks stop at their next file and the callback gets stopped = true. */
    fun stop() = scanner.release()

    class Builder {
        internal var deepScan = false
        internal var recursive = true
        internal var trashOnly = false
        internal var paths: List<String> = emptyList()
        internal var typedCallback: TypedScanCallback? = null
        internal var callback: ScanCallback? = null

        fun setDeepScan(deepScan: Boolean) = apply { this.deepScan = deepScan }

        fun setRecursive(recursive: Boolean) = apply { this.recursive = recursive }

        /** Keep only files lying in a trash folder or named as trashed (photos and videos). */
        fun setTrashOnly(trashOnly: Boolean) = apply { this.trashOnly = trashOnly }

        fun setScanPaths(paths: List<String>, callback: TypedScanCallback) = apply {
            this.paths = paths
            typedCallback = callback
        }

        fun scanPaths(paths: List<String>, callback: ScanCallback) = apply {
            this.paths = paths
            this.callback = callback
        }

        /** WhatsApp's media folders, sorted by kind. */
        fun setCallback(callback: ScanCallback) =
            scanPaths(AppPaths.whatsAppMediaPaths(), callback)

        /** The same for WhatsApp Business. */
        fun setBusinessCallback(callback: ScanCallback) =
            scanPaths(AppPaths.whatsAppBusinessMediaPaths(), callback)

        fun build() = SearchClient(this)
    }
}
