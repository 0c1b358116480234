/*
 * Watches folders reached through a saved Storage Access Framework tree and reports files that
 * appear in them or disappear from them. start() launches a coroutine that opens the tree root and
 * starts a parallel job that copies recycle-bin files into a local backup directory, filling
 * knownUris with their names. The coroutine then takes a baseline snapshot of the monitored
 * folders, keyed by file name. Every 3 seconds it walks them again and calls the callback with
 * false for unseen names. Once the backup has finished, it also calls it with true for known names
 * that the walks no longer find. The monitoring flag ends both the walks and the loop.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.LogWriter
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class RecentDeletedMonitorSaf {

    /**
     * Paths looked up under the saved tree root; start() does nothing while this is empty.
     */
    var monitorPaths: List<String> = emptyList()

    private var callback: ((DocumentFile, Boolean) -> Unit)? = null

    val scope = CoroutineScope(Dispatchers.IO)
    @Volatile
    private var monitoring = false
    private var monitorJob: Job? = null
    /**
     * Name-to-URI snapshots of the previous and current pass; keyed by name only, so same-named
     * files in different folders overwrite each other.
     */
    private var previousUris = HashMap<String, String>()
    private var currentUris = HashMap<String, String>()

    private val backupScope = CoroutineScope(Dispatchers.IO)
    val backupFiles = ArrayList<DocumentFile>()
    private val documentFilesToMonitor = ArrayList<DocumentFile>()
    @Volatile
    private var restorePending = false
    /**
     * Names reported on the next restore pass unless seen in monitored folders; first filled by
     * the backup job, later replaced by deletedUris.
     */
    private var knownUris = HashMap<String, String>()
    /**
     * Every name seen in monitored folders since the last restore pass.
     */
    private var deletedUris = HashMap<String, String>()

    // Takes the last segment of an encoded document URI and URL-decodes it
    private fun decodePath(path: String): String {
        // For example, "primary%3ADCIM%2Fa%20b.jpg" gives "a%20b.jpg", which decodes to "a b.jpg".
        var text = path.substringAfterLast("%2F")
            .substringAfterLast("/")
        // On a malformed escape the undecoded segment is returned.
        try {
            text = URLDecoder.decode(text, "UTF-8")
        } catch (_: Exception) {
        }
        return text
    }

    fun start() {
        if (monitoring) return
        if (monitorPaths.isEmpty()) return
        monitoring = true
        // Clears per-run state; the name maps keep their contents from an earlier run.
        restorePending = false
        documentFilesToMonitor.clear()
        backupFiles.clear()

        monitorJob = scope.launch {
            // Throws if the context holder has no context.
            val context: Context = AppContextHolder.getInstance().context!!

            val uriTree = SavedTreeStore.getTreeUri(context)
            if (uriTree.isNullOrEmpty()) {
                LogWriter.append("RecentDeletedMonitorSAF: uriTree empty")
                monitoring = false
                return@launch
            }

            val rootSafFile = DocumentFile.fromTreeUri(context, Uri.parse(uriTree))
            if (rootSafFile == null || !rootSafFile.canRead()) {
                LogWriter.append("RecentDeletedMonitorSAF: root empty")
                monitoring = false
                return@launch
            }

            // Runs alongside the monitor loop, which reads knownUris only after restorePending is
            // set.
            backupScope.launch {
                val recyclePaths = DeviceUtils.getRecycleBinPath()
                val backupDir = File(AppPaths.backupDir())
                if (!backupDir.exists()) {
                    backupDir.mkdirs()
                } else {
                    // An existing backup directory seeds knownUris with its file names mapped to
                    // local absolute paths.
                    backupDir.listFiles()?.forEach {
                        knownUris[it.name] = it.absolutePath
                    }
                }
                LogWriter.append("backup recycle bin start", true)
                recyclePaths.forEach { path ->
                    val safFile = SafUtils.findFile(rootSafFile, path)
                    if (safFile != null && safFile.isDirectory) {
                        backupFiles.add(safFile)
                        walkFiles(
                            root = safFile,
                            action = { file ->
                                val name = file.name.orEmpty()
                                if (name.isNotEmpty()) {
                                    val local = File(AppPaths.recycleBinRoot, name)
                                    // Files already in the local recycle bin are skipped; this
                                    // return only ends the current action call.
                                    if (local.exists()) return@walkFiles

                                    val backup = File(backupDir, name)
                                    if (!backup.exists()) {
                                        // The SAF URI is recorded under the backup name before the
                                        // copy starts.
                                        knownUris[backup.name] = file.uri.toString()
                                        SafUtils.copyDocument(context, file, backup)
                                    }
                                }
                            }
                        )
                    } else {
                        LogWriter.append("RecentDeletedMonitorSAF: recycle bin path $path invalid or not found via SAF")
                    }
                }
                restorePending = true
                LogWriter.append("backup saf recycle bin finish", true)
            }

            monitorPaths.forEach { path ->
                val target = SafUtils.findFile(rootSafFile, path)
                if (target != null && target.isDirectory) {
                    documentFilesToMonitor.add(target)
                } else {
                    LogWriter.append("RecentDeletedMonitorSAF: monitorPaths $path invalid")
                }
            }
            if (documentFilesToMonitor.isEmpty()) {
                LogWriter.append("RecentDeletedMonitorSAF: documentFilesToMonitor empty")
                monitoring = false
                return@launch
            }

            // Baseline pass: no callbacks, it only fills currentUris, which then becomes
            // previousUris.
            documentFilesToMonitor.forEach { doc ->
                walkFiles(doc, { child ->
                    if (child.name != null) {
                        currentUris[child.name!!] = child.uri.toString()
                    }
                })
            }
            previousUris = currentUris
            currentUris = HashMap<String, String>()

            LogWriter.append("Monitor start", true)
            while (monitoring) {
                documentFilesToMonitor.forEach { doc ->
                    walkFiles(
                        root = doc,
                        action = { file ->
                            if (file.name != null) {
                                val uri = file.uri.toString()
                                // A name is new only if absent from the previous pass and from
                                // earlier in this pass, so a file is reported once while it stays.
                                if (!previousUris.containsKey(file.name)&& !currentUris.containsKey(file.name)) {
                                    callback?.invoke(file, false)
                                }
                                currentUris[file.name!!] = uri
                                deletedUris[file.name!!] = uri
                            }
                        }
                    )
                }

                if (restorePending) {
                    // Example: knownUris {a, b} and monitored folders holding a and c: only b is
                    // reported.
                    val toRestore = knownUris.filterKeys { key -> !deletedUris.containsKey(key) }
                    toRestore.entries.forEach { entry ->
                        val uri = entry.value
                        // URIs under SD_PATH are used as they are; others map to the backup copy
                        // named by their decoded last segment.
                        val path = if (uri.startsWith(AppPaths.SD_PATH)) {
                            entry.value
                        } else {
                            File(AppPaths.backupDir(), decodePath(entry.value)).absolutePath
                        }
                        val document = DocumentFile.fromSingleUri(context, Uri.parse(path))
                        if (document != null) {
                            callback?.invoke(document, true)
                        } else {
                            LogWriter.append("RecentDeletedMonitorSAF: Cannot restore DocumentFile from deleted URI $entry.value")
                        }
                    }
                    // After this, knownUris holds the names seen in monitored folders, so the next
                    // restore reports names that vanished since.
                    knownUris = deletedUris
                    deletedUris = HashMap<String, String>()
                }

                previousUris = currentUris
                currentUris = HashMap<String, String>()
                // Passes repeat every 3 seconds until stop() clears the flag or cancels the job.
                delay(3_000)
                yield()
            }
        }
    }

    fun stop() {
        monitoring = false
        // Clearing the flag first also makes walkFiles return at its next directory.
        monitorJob?.cancel()
    }

    fun setCallback(callback: (file: DocumentFile, isRollback: Boolean) -> Unit) {
        this.callback = callback
    }

    /**
     * Depth-first recursion that calls action on files passing filter; entries that are neither
     * file nor directory are ignored.
     */
    private fun walkFiles(
        root: DocumentFile,
        action: (DocumentFile) -> Unit,
        filter: (DocumentFile) -> Boolean = { accept(it) }
    ) {
        // Checked at each directory, so stop() cuts a walk already in progress short.
        if (!monitoring) return
        root.listFiles().forEach { f ->
            if (f.isDirectory) {
                walkFiles(f, action, filter)
            } else if (f.isFile) {
                if (filter(f)) {
                    action(f)
                }
            }
        }
    }

    /**
     * Default filter; accepts every file.
     */
    private fun accept(file: DocumentFile): Boolean {
        return true
    }
}
