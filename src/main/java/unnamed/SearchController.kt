package unnamed

/** A file scanner: one multi-kind scan or one typed scan at a time, pausable and stoppable. */
interface SearchController {
    fun scan(dir: MutableList<String>, callback: ScanCallback, filter: Boolean, callbackFilter: Boolean)

    fun scanTyped(dir: MutableList<String>, callback: TypedScanCallback, filter: Boolean)

    fun pause()

    fun resume()

    fun release()
}
