package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/** Counts the file-name suffixes of a list of names on a background thread. */
class SuffixCounter {
    fun count(names: List<String>, callback: SuffixCountCallback) {
        thread(name = "SuffixCounter") {
            val amounts = ConcurrentHashMap<String, Int>()
            for (name in names) {
                val dot = name.lastIndexOf('.')
                if (dot <= 0 || dot == name.length - 1) continue
                amounts.merge(name.substring(dot + 1).lowercase(), 1, Int::plus)
            }
            callback.onSuffixAmount(amounts)
        }
    }
}
