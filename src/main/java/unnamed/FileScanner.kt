/*
 * Scans folders on background threads for photos, videos, audio and documents, and reports what it
 * finds to a callback. scan and scanTyped hand each starting path to a fixed pool, and every task
 * queues one new task per subfolder. Folders that cannot be listed as plain files under the
 * restricted root are walked through a saved document tree instead. All tasks add to the same
 * thread-safe lists and share the paused, stopped and finished flags. A shared counter of pending
 * tasks lets only the last task to end report completion, so a scan ends with exactly one
 * onFinished call.
 */
package unnamed

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FileScanner : SearchController {
    /**
     * Worker loops read this before each file. While it is true, they sleep in 300 ms steps
     * instead of moving on, so a paused scan keeps its threads busy.
     */
    var paused = false
    /**
     * Worker loops check this before each file and break out of their folder when it is set. Each
     * task still reaches runWhenIdle afterwards, so the final callback fires and passes this value
     * as its last argument.
     */
    var stopped = false
    /**
     * Set by runWhenIdle after the completion action has run. The action runs only while this is
     * false, so it cannot run twice.
     */
    var finished = false
    var strict: Boolean = false
    /**
     * Substrings of folder paths that scanFolderTyped will not descend into. When this is null or
     * empty, every subfolder is queued.
     */
    var excludes: MutableList<String>? = null
    /**
     * Parent folders of ".thumbdata" files seen during a photo typed scan, without duplicates and
     * without thumbnailsDir. The list is passed to onFinished.
     */
    val foundDirs: MutableList<String> = ArrayList<String>()
    /**
     * Thumbnail folder under external storage. It is left out of foundDirs.
     */
    val thumbnailsDir: String =
        Environment.getExternalStorageDirectory().absolutePath + "/DCIM/.thumbnails"
    /**
     * The pool is built on first use, so no threads exist until the first task is handed over.
     */
    private val lazyPool = lazy { createPool() }

    // Per brand, the path parts that mark a file as lying in that vendor's recycle bin
    val brandMap: Map<String, List<String>> = mapOf<String, List<String>>(
        "xiaomi" to listOf(AppPaths.xiaomiTrashDir(), AppPaths.xiaomiSecondTrashDir()),
        "redmi" to listOf(AppPaths.xiaomiTrashDir(), AppPaths.xiaomiSecondTrashDir()),
        "asus" to listOf(AppPaths.asusTrashDir()),
        "samsung" to listOf(AppPaths.samsungTrashDir(), AppPaths.samsungSecondTrashDir()),
        "vivo" to listOf(AppPaths.vivoTrashDir(), AppPaths.vivoSecondTrashDir()),
        "huawei" to listOf(AppPaths.huaweiTrashDir()),
        "oneplus" to listOf(AppPaths.oneplusTrashDir())
    )

    /**
     * Exposes the lazily created pool. Reading it the first time triggers createPool.
     */
    val pool: ThreadPoolExecutor
        get() {
            return this.lazyPool.value
        }

    /**
     * Tasks handed to the pool that have not yet reached runWhenIdle. A task counts from the
     * moment it is handed over, so one whose thread has not started yet is not missed.
     */
    private val pendingTasks = AtomicInteger()

    /**
     * The count is raised before the task is queued. This keeps it above zero until the new task
     * itself reaches runWhenIdle, even if its thread has not started yet.
     */
    private fun execute(task: () -> Unit) {
        pendingTasks.incrementAndGet()
        this.pool.execute(task)
    }

    /**
     * Queues a typed scan of a single folder. The new task counts toward pendingTasks until it
     * ends.
     */
    fun dispatchTyped(path: String, found: MutableList<BaseFile>, filter: Boolean, typedCallback: TypedScanCallback) {
        execute { scanFolderTyped(path, this, found, filter, typedCallback) }
    }

    // Runs the action only once, when the calling task is the last one handed to the pool
    @Synchronized
    fun runWhenIdle(action: () -> Unit) {
        // Every task calls this once at its end, after queuing its subfolders, so the count
        // reaches 0 only in the last task.
        if (pendingTasks.decrementAndGet() == 0 && !this.finished) {
            // This action is notifyCallback or a typed or document variant, and each of these
            // calls onFinished. Running it inside this synchronized method means no other task can
            // pass the check at the same time.
            action.invoke()
            this.finished = true
        }
    }

    /**
     * Starts a mixed-type scan of the given paths and sorts results into four lists. An empty path
     * list calls onFailed without onStart. Empty strings inside the list are skipped. If every
     * path is empty, releasing the hold brings the count to zero at once, and onFinished receives
     * empty lists.
     */
    override fun scan(dir: MutableList<String>, callback: ScanCallback, filter: Boolean, callbackFilter: Boolean) {
        if (dir.isNotEmpty()) {
            callback.onStart()
            // Copy-on-write lists let several pool threads add at the same time. Progress
            // callbacks are also passed the live lists.
            val photos: MutableList<BaseFile> = CopyOnWriteArrayList()
            val videos: MutableList<BaseFile> = CopyOnWriteArrayList()
            val audios: MutableList<BaseFile> = CopyOnWriteArrayList()
            val docs: MutableList<BaseFile> = CopyOnWriteArrayList()
            // Held while the paths are handed over, so an early task cannot be the last one.
            pendingTasks.incrementAndGet()
            for (s in dir) {
                if (!TextUtils.isEmpty(s)) {
                    this.dispatchFolder(
                        s,
                        photos,
                        videos,
                        audios,
                        docs,
                        filter,
                        callbackFilter,
                        callback
                    )
                }
            }
            // This releases the hold taken above. Example with two paths: the count goes 1, 2, 3,
            // then back to 2 here. Each task that queues a subfolder raises it again. The action
            // runs only when the last of all those tasks brings it to 0.
            runWhenIdle { notifyCallback(callback, photos, videos, audios, docs, this) }
        } else {
            callback.onFailed()
        }
    }

    /**
     * Clears stopped as well, so a pause issued after release lets the scan run on once it is
     * resumed.
     */
    override fun pause() {
        this.paused = true
        this.stopped = false
    }

    override fun resume() {
        this.paused = false
        this.stopped = false
    }

    /**
     * Same flow as scan, but every file matching the callback's scanType goes into one list. There
     * are no per-type lists.
     */
    override fun scanTyped(dir: MutableList<String>, callback: TypedScanCallback, filter: Boolean) {
        if (dir.isNotEmpty()) {
            callback.onStart()
            val found: MutableList<BaseFile> = CopyOnWriteArrayList()
            pendingTasks.incrementAndGet()
            for (s in dir) {
                if (!TextUtils.isEmpty(s)) {
                    this.dispatchTyped(s, found, filter, callback)
                }
            }
            runWhenIdle { notifyTypedCallback(callback, found, this) }
        } else {
            callback.onFailed()
        }
    }

    /**
     * Running tasks see stopped at their next file and break. Completion is still reported, with
     * stopped set to true.
     */
    override fun release() {
        this.paused = false
        this.stopped = true
    }

    /**
     * Five threads at most. Because core threads may time out, idle threads exit after 5 seconds
     * and the pool holds no threads between scans.
     */
    fun createPool(): ThreadPoolExecutor {
        val threadPoolExecutor =
            Executors.newFixedThreadPool(5) as ThreadPoolExecutor
        threadPoolExecutor.setKeepAliveTime(5L, TimeUnit.SECONDS)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        return threadPoolExecutor
    }

    /**
     * Walks a document tree to the node matching a file path under the restricted root. Example:
     * path rootPath + "/a/b" trims to "a/b", then findFile("a") and findFile("b") are called. It
     * returns null if the path lies outside the root or any segment is missing. It returns the
     * given root itself when the path equals the root.
     */
    fun findDocumentFile(file: DocumentFile, path: String): DocumentFile? {
        val rootPath = AppPaths.restrictedRootPath()
        if (!path.startsWith(rootPath)) {
            return null
        } else {
            val segments = path.removePrefix(rootPath).trim('/')
            if (segments.length == 0) {
                return file
            } else {
                var current: DocumentFile? = file

                for (segment in segments.split("/")) {
                    if (current == null) {
                        break
                    }

                    // findFile looks up one child by name, so each segment costs a listing of its
                    // parent.
                    current = current.findFile(segment)
                }

                return current
            }
        }
    }

    /**
     * Turns a document URI back into a file-system-style path from the part after "document/".
     * Only encoded "/" and ":" are decoded; other escapes stay as they are.
     */
    fun pathFromUri(file: DocumentFile): String? {
        val uri = file.uri.toString()
        val idx = uri.indexOf("document/")
        if (idx == -1) {
            return null
        } else {
            val rawPath = uri.substring(idx + "document/".length)
            var normalized = rawPath.replace("%2F", "/")
            normalized = normalized.replace("%3A", ":")
            normalized = normalized.trim('/')
            val root = Environment.getExternalStorageDirectory().absolutePath
            // Example: "primary%3ADCIM%2Fa.jpg" becomes "primary:DCIM/a.jpg" and then the storage
            // root + "/DCIM/a.jpg". IDs without a "primary" prefix are returned as decoded, with
            // no root added.
            if (normalized.startsWith("primary:", true)) {
                return root + "/" + normalized.substringAfter("primary:")
            } else if (normalized.startsWith("primary/", true)) {
                return root + "/" + normalized.substringAfter("primary/")
            } else {
                return normalized
            }
        }
    }

    /**
     * Decides whether a document counts as trashed for the current device brand. The first
     * brandMap key contained in the lowercased brand selects the path parts. An unknown brand has
     * none, so only the ".trashed-" name prefix can match.
     */
    fun isTrashedDocument(file: DocumentFile): Boolean {
        val brand = Build.BRAND.lowercase()
        val keywordEntry: Map.Entry<String, List<String>>? =
            brandMap.entries.firstOrNull { brand.contains(it.key) }
        val keywords = keywordEntry?.value ?: emptyList()
        // Without a document-style URI there is no path to test, so the name-prefix check is
        // skipped too and the result is false.
        val path = this.pathFromUri(file) ?: return false
        val fileName = file.name ?: ""
        // Matches the brand's path parts anywhere in the path, ignoring case.
        val pathMatch = keywords.any { path.contains(it, true) }
        val nameMatch = fileName.startsWith(".trashed-", true)
        return pathMatch || nameMatch
    }

    /**
     * File-system version of isTrashedDocument. Here the brand path parts must be a prefix of the
     * absolute path, and the comparison is case-sensitive. The ".trashed-" name check still
     * ignores case.
     */
    fun isTrashedFile(file: File): Boolean {
        val brand = Build.BRAND.lowercase()
        val keywordEntry: Map.Entry<String, List<String>>? =
            brandMap.entries.firstOrNull { brand.contains(it.key) }
        val keywords = keywordEntry?.value ?: emptyList()
        val pathMatch = keywords.any { file.absolutePath.startsWith(it) }
        val nameMatch = file.name.startsWith(".trashed-", true)
        return pathMatch || nameMatch
    }

    /**
     * Queues a typed scan of one document-tree folder as a counted task.
     */
    fun dispatchDocumentTree(
        file: DocumentFile,
        found: MutableList<BaseFile>,
        filter: Boolean,
        typedCallback: TypedScanCallback
    ) {
        execute { this.scanDocumentTyped(file, this, found, filter, typedCallback) }
    }

    /**
     * Queues a mixed-type scan of one document-tree folder as a counted task.
     */
    fun dispatchDocumentFolder(
        file: DocumentFile,
        photos: MutableList<BaseFile>,
        videos: MutableList<BaseFile>,
        audios: MutableList<BaseFile>,
        docs: MutableList<BaseFile>,
        filter: Boolean,
        callbackFilter: Boolean,
        callback: ScanCallback?
    ) {
        execute { this.scanDocumentFolder(file, this, photos, videos, audios, docs, filter, callbackFilter, callback) }
    }
    /**
     * Queues a mixed-type scan of one file-system folder as a counted task. scan calls it for each
     * start path, and scanFolder calls it for each subfolder it meets.
     */
    fun dispatchFolder(
        path: String,
        photos: MutableList<BaseFile>,
        videos: MutableList<BaseFile>,
        audios: MutableList<BaseFile>,
        docs: MutableList<BaseFile>,
        filter: Boolean,
        callbackFilter: Boolean,
        callback: ScanCallback?
    ) {
        execute {
            this.scanFolder(
                path,
                this,
                photos,
                videos,
                audios,
                docs,
                filter,
                callbackFilter,
                callback
            )
        }
    }

    /**
     * Scans one folder's direct children. Subfolders become new pool tasks instead of being walked
     * here. Files are sorted into one of four lists, with photo tested first, then video, then
     * audio, then document. When filter is set, only trashed files are kept, and audio and
     * documents are skipped entirely. A folder whose listFiles returns null is handed to the
     * document-tree scanner when it lies under the restricted root.
     */
    fun scanFolder(path: String, scanner: FileScanner, photos: MutableList<BaseFile>, videos: MutableList<BaseFile>, audios: MutableList<BaseFile>, docs: MutableList<BaseFile>, filter: Boolean, callbackFilter: Boolean, callback: ScanCallback?) {
        val file = File(path)
        if (file.exists()) {
            // listFiles returns null when the folder cannot be read as plain files. Here that
            // result selects the document-tree route.
            if (file.listFiles() == null) {
                // Folders that can't be listed directly are read through the saved document tree
                if (path.startsWith(AppPaths.restrictedRootPath())) {
                    // Throws if the holder has no context, because of the !! operator.
                    val treeUri = SavedTreeStore.getTreeUri(AppContextHolder.getInstance().getContext()!!)
                    if (treeUri != null && treeUri.length != 0) {
                        val rootDoc = DocumentFile.fromTreeUri(AppContextHolder.getInstance().getContext()!!, Uri.parse(treeUri))
                        if (rootDoc != null && rootDoc.canRead()) {
                            val target = this.findDocumentFile(rootDoc, path)
                            // If the folder has no matching tree node, nothing is queued and this
                            // task simply ends.
                            if (target != null) {
                                this.dispatchDocumentFolder(target, photos, videos, audios, docs, filter, callbackFilter, callback)
                            }
                        }
                    }
                }
            } else {
                val files = file.listFiles()
                if (files != null) {
                    // Stopping breaks this loop but does not skip the runWhenIdle call at the end.
                    for (f in files) {

                        while (scanner.paused) {
                            try {
                                Thread.sleep(300L)
                            } catch (e: java.lang.InterruptedException) {
                                e.printStackTrace()
                            }
                        }

                        if (!scanner.stopped) {
                            if (!f.isDirectory) {
                                if (filter) {
                                    // With filter on, a file that is not trashed is skipped before
                                    // any type check is made.
                                    if (!scanner.isTrashedFile(f)) {
                                        continue
                                    }
                                }
                            } else {
                                // The subfolder is counted before this task finishes, so this task
                                // cannot be the one that brings the count to zero.
                                scanner.dispatchFolder(f.absolutePath, photos, videos, audios, docs, filter, callbackFilter, callback)
                                continue
                            }

                            // acceptFile is consulted only when callbackFilter is set and a
                            // callback exists. Otherwise every file that passed the trash filter
                            // is kept.
                            if (!callbackFilter || callback == null || callback.acceptFile(f)) {
                                try {
                                    if (!MediaFileFilter.instance.isImageName(f.absolutePath) && !MediaFileFilter.instance.isDecodableImageFile(f.absolutePath)) {
                                        if (MediaFileFilter.instance.isVideoName(f.absolutePath)) {
                                            val videoFile = VideoFile()
                                            videoFile.dateModified = f.lastModified()
                                            videoFile.size = f.length()
                                            videoFile.fileName = f.absolutePath
                                            // The mimeType field receives the file name, not a
                                            // MIME type.
                                            videoFile.mimeType = f.name
                                            videoFile.setDuration(StorageStats.getDuration(f.absolutePath))

                                            videos.add(videoFile)
                                            // Progress is reported when the list size reaches a
                                            // multiple of ten, and the whole list is passed, not
                                            // just the new items.
                                            if (videos.size % 10 == 0 && callback != null) {
                                                callback.onVideosFound(videos)
                                            }
                                        } else {
                                            if (MediaFileFilter.instance.isAudioName(f.name)) {
                                                // Audio is collected only when filter is off, so a
                                                // trash-only scan returns no audio.
                                                if (!filter) {
                                                    val audioFile: BaseFile = AudioFile()
                                                    audioFile.dateModified = f.lastModified()
                                                    audioFile.size = f.length()
                                                    audioFile.fileName = f.absolutePath
                                                    audioFile.mimeType = f.name

                                                    audios.add(audioFile)
                                                    if (audios.size % 10 == 0 && callback != null) {
                                                        callback.onAudiosFound(audios)
                                                    }
                                                }
                                            } else if (MediaFileFilter.instance.isDocumentName(f.name) || MediaFileFilter.instance.isWhatsAppDocumentName(f.name)) {
                                                // Documents are likewise skipped when filter is on.
                                                if (!filter) {
                                                    val docFile: BaseFile = DocFile()
                                                    docFile.dateModified = f.lastModified()
                                                    docFile.size = f.length()
                                                    docFile.fileName = f.absolutePath
                                                    docFile.mimeType = f.name

                                                    docs.add(docFile)
                                                    if (docs.size % 10 == 0 && callback != null) {
                                                        callback.onDocsFound(docs)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        val photoFile: BaseFile = PhotoFile()
                                        photoFile.dateModified = f.lastModified()
                                        photoFile.size = f.length()
                                        photoFile.fileName = f.absolutePath
                                        photoFile.mimeType = f.name

                                        photos.add(photoFile)
                                        if (photos.size % 10 == 0 && callback != null) {
                                            callback.onPhotosFound(photos)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A failure on one file is printed and the loop moves on to
                                    // the next file.
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            break
                        }
                    }
                }
            }
        }

        try {
            Thread.sleep(10L)
        } catch (e: java.lang.InterruptedException) {
            e.printStackTrace()
        }

        // Every task calls this; only the last one handed to the pool passes the check.
        scanner.runWhenIdle { notifyCallback(callback, photos, videos, audios, docs, scanner) }
    }

    private  fun notifyCallback(callback: ScanCallback?,
                                photos: MutableList<BaseFile>,
                                videos: MutableList<BaseFile>,
                                audios: MutableList<BaseFile>,
                                docs: MutableList<BaseFile>,
                                scanner: FileScanner) {
        callback?.onFinished(photos, videos, audios, docs, scanner.stopped)
    }


    /**
     * Typed scan of one folder: only files of typedCallback.scanType() are added to found.
     * Subfolders are queued as new tasks unless their path contains an excluded substring. When
     * the folder is the restricted root itself and cannot be listed, the saved document tree is
     * scanned instead.
     */
    fun scanFolderTyped(path: String, scanner: FileScanner, found: MutableList<BaseFile>, filter: Boolean, typedCallback: TypedScanCallback) {
        val directory = File(path)
        if (directory.exists()) {
            val children = directory.listFiles()
            if (children != null) {
                loop@ for (file in children) {
                    while (scanner.paused) {
                        try {
                            Thread.sleep(300L)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }

                    if (scanner.stopped) {
                        break
                    }

                    if (!file.isDirectory) {
                        var mediaFile: BaseFile? = null
                        try {
                            when (typedCallback.scanType()) {
                                MediaType.PHOTO -> {
                                    // Files that pass the decodable check but fail acceptFile are
                                    // skipped entirely, including the .thumbdata check below.
                                    if (MediaFileFilter.instance.isDecodableImageFile(file.absolutePath)) {
                                        if (filter && !typedCallback.acceptFile(file)) {
                                            continue@loop
                                        }
                                        mediaFile = PhotoFile()
                                        mediaFile.setFlagged(MediaFileFilter.instance.isInKnownFolder(file.absolutePath))
                                    }

                                    // Runs for every photo-scan file that was not skipped above,
                                    // whether or not it is an image.
                                    if (file.name.contains(".")) {
                                        // The suffix starts at the last dot, so "x.thumbdata3"
                                        // gives ".thumbdata3", which matches the prefix check.
                                        val suffix = file.name.substring(file.name.lastIndexOf("."))
                                        if (suffix.startsWith(".thumbdata")) {
                                            val parent = file.parent
                                            if (parent != null && !scanner.foundDirs.contains(parent) && parent != scanner.thumbnailsDir) {
                                                scanner.foundDirs.add(parent)
                                            }
                                        }
                                    }
                                }
                                MediaType.VIDEO -> {
                                    if (MediaFileFilter.instance.isVideoFile(file)) {
                                        if (!filter || typedCallback.acceptFile(file)) {
                                            mediaFile = VideoFile()
                                        }
                                    }
                                }
                                MediaType.AUDIO -> {
                                    if (MediaFileFilter.instance.isAudioFile(file)) {
                                        if (!filter || typedCallback.acceptFile(file)) {
                                            mediaFile = AudioFile()
                                        }
                                    }
                                }
                                MediaType.DOC -> {
                                    if (MediaFileFilter.instance.isDocumentName(file.name)) {
                                        if (!filter || typedCallback.acceptFile(file)) {
                                            mediaFile = DocFile()
                                        }
                                    }
                                }
                                // These two types create no entries from this scan, but subfolders
                                // are still queued.
                                MediaType.RECENT_DELETED,
                                MediaType.RECYCLE_BIN -> {
                                }
                            }

                            if (mediaFile != null) {
                                mediaFile.setDateModified(file.lastModified())
                                mediaFile.setSize(file.length())
                                mediaFile.setFileName(file.absolutePath)
                                mediaFile.setMimeType(file.name)

                                found.add(mediaFile)
                                // Progress goes out at every tenth addition unless the scan is
                                // paused at that moment. That tenth is then not reported.
                                if (found.size % 10 == 0 && !scanner.paused) {
                                    typedCallback.onProgress(found)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val excludesList = scanner.excludes
                        if (excludesList != null && excludesList.isNotEmpty()) {
                            for (excluded in excludesList) {
                                // A plain substring test, so an entry also excludes every path
                                // that merely contains it.
                                if (file.absolutePath.contains(excluded)) {
                                    continue@loop
                                }
                            }

                            scanner.dispatchTyped(file.absolutePath, found, filter, typedCallback)
                            continue
                        }

                        scanner.dispatchTyped(file.absolutePath, found, filter, typedCallback)
                    }
                }
            } else if (directory.absolutePath == AppPaths.restrictedRootPath()) {
                val treeUri = SavedTreeStore.getTreeUri(AppContextHolder.getInstance().getContext()!!)
                if (!TextUtils.isEmpty(treeUri)) {
                    val rootDoc = DocumentFile.fromTreeUri(AppContextHolder.getInstance().getContext()!!, Uri.parse(treeUri))
                    if (rootDoc != null && rootDoc.canRead()) {
                        // The whole tree is walked by scanDocumentTyped tasks, which queue their
                        // own subfolders.
                        scanner.dispatchDocumentTree(rootDoc, found, filter, typedCallback)
                    }
                }
            }
        }

        try {
            Thread.sleep(10L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // As in scanFolder, every typed task calls this at its end, and only the last one triggers
        // onFinished.
        scanner.runWhenIdle {
            notifyTypedCallback(typedCallback, found, scanner)
        }
    }

    /**
     * Sends the collected files, foundDirs and the stopped state in a single final call.
     */
    private fun notifyTypedCallback(typedCallback: TypedScanCallback, found: MutableList<BaseFile>, scanner: FileScanner) {
        typedCallback.onFinished(found, scanner.foundDirs, scanner.stopped)
    }

    /**
     * Typed scan of one document-tree folder. Type tests run on the document's URI string, and
     * filtering uses acceptDocument instead of acceptFile.
     */
    fun scanDocumentTyped(file: DocumentFile, scanner: FileScanner, found: MutableList<BaseFile>, filter: Boolean, typedCallback: TypedScanCallback) {
        val files = file.listFiles()

        // listFiles on a DocumentFile returns an array rather than null, so an unreadable folder
        // just gives no iterations.
        for (child in files) {
            while (scanner.paused) {
                try {
                    Thread.sleep(300L)
                } catch (e: java.lang.InterruptedException) {
                    e.printStackTrace()
                }
            }

            if (scanner.stopped) {
                break
            }

            if (child.isDirectory) {
                // The subfolder is queued before this task ends, which keeps the pending count
                // above zero.
                scanner.dispatchDocumentTree(child, found, filter, typedCallback)
            } else {
                var mediaFile: BaseFile?
                try {
                    mediaFile = null
                    when (typedCallback.scanType()) {
                        MediaType.PHOTO -> {
                            if (MediaFileFilter.instance.isDecodableImageFile(child.uri.toString()) && (!filter || typedCallback.acceptDocument(child))) {
                                mediaFile = PhotoFile()
                                mediaFile.setFlagged(MediaFileFilter.instance.isInKnownFolder(child.uri.toString()))
                            }
                        }
                        MediaType.VIDEO -> {
                            if (MediaFileFilter.instance.isVideoName(child.uri.toString()) && (!filter || typedCallback.acceptDocument(child))) {
                                mediaFile = VideoFile()
                            }
                        }
                        MediaType.AUDIO -> {
                            if (MediaFileFilter.instance.isAudioName(child.uri.toString()) && (!filter || typedCallback.acceptDocument(child))) {
                                mediaFile = AudioFile()
                            }
                        }
                        MediaType.DOC -> {
                            if (MediaFileFilter.instance.isDocumentName(child.uri.toString()) && (!filter || typedCallback.acceptDocument(child))) {
                                mediaFile = DocFile()
                            }
                        }
                        MediaType.RECENT_DELETED,
                        MediaType.RECYCLE_BIN -> {
                        }
                    }

                    if (mediaFile != null) {
                        mediaFile.setDateModified(child.lastModified())
                        mediaFile.setSize(child.length())
                        // fileName holds the content URI string here, not a file path. Readers of
                        // found must handle both forms.
                        mediaFile.setFileName(child.uri.toString())
                        mediaFile.setMimeType(child.name)

                        found.add(mediaFile)
                        if (found.size % 10 == 0 && !scanner.paused) {
                            typedCallback.onProgress(found)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        try {
            Thread.sleep(10L)
        } catch (e: java.lang.InterruptedException) {
            e.printStackTrace()
        }

        // Uses the same completion gate as the file-system tasks, so tree and folder tasks
        // together produce one onFinished.
        scanner.runWhenIdle {
            notifyDocumentTypedCallback(typedCallback, found, scanner)
        }
    }

    /**
     * Same as notifyTypedCallback and shares the once-only gate in runWhenIdle.
     */
    private fun notifyDocumentTypedCallback(typedCallback: TypedScanCallback, found: MutableList<BaseFile>, scanner: FileScanner) {
        typedCallback.onFinished(found, scanner.foundDirs, scanner.stopped)
    }

    /**
     * Mixed-type scan of one document-tree folder, which scanFolder reaches for unreadable
     * folders. It follows the same photo, video, audio, document order and the same filter rules,
     * but checks trash through isTrashedDocument and applies acceptDocument when callbackFilter is
     * set.
     */
    fun scanDocumentFolder(file: DocumentFile,
                           scanner: FileScanner,
                           photos: MutableList<BaseFile>,
                           videos: MutableList<BaseFile>,
                           audios: MutableList<BaseFile>,
                           docs: MutableList<BaseFile>,
                           filter: Boolean,
                           callbackFilter: Boolean,
                           callback: ScanCallback?) {
        val files = file.listFiles()

        for (f in files) {
            while (scanner.paused) {
                // This sleep is not wrapped in a try block, so an interrupt throws out of the
                // method.
                Thread.sleep(300L)
            }
            if (scanner.stopped) {
                break
            } else if (f.isDirectory) {
                scanner.dispatchDocumentFolder(f, photos, videos, audios, docs, filter, callbackFilter, callback)
            } else {
                try {
                    // With filter on, only documents found trashed by brand path or name prefix
                    // continue.
                    if (!filter || scanner.isTrashedDocument(f)) {
                        if (callbackFilter && callback != null && !callback.acceptDocument(f)) {
                            continue
                        }

                        val name = f.uri.toString()
                        // Type checks use the URI string, while the name-based document check
                        // below uses the display name.
                        if (MediaFileFilter.instance.isImageName(name) || MediaFileFilter.instance.isDecodableImageFile(name)) {
                            val photoFile = PhotoFile()
                            photoFile.fileName = name
                            photoFile.mimeType = f.name
                            photoFile.size = f.length()
                            photoFile.dateModified = f.lastModified()

                            photos.add(photoFile)
                            if (photos.size % 10 == 0 && callback != null) {
                                callback.onPhotosFound(photos)
                            }
                        } else if (MediaFileFilter.instance.isVideoName(name)) {
                            val videoFile = VideoFile()
                            videoFile.fileName = name
                            videoFile.mimeType = f.name
                            videoFile.size = f.length()
                            videoFile.dateModified = f.lastModified()
                            // The duration is read through the content URI and needs the app
                            // context.
                            videoFile.setDuration(StorageStats.getDurationFromUri(AppContextHolder.getInstance().getContext()!!, name))

                            videos.add(videoFile)
                            if (videos.size % 10 == 0 && callback != null) {
                                callback.onVideosFound(videos)
                            }
                        } else if (MediaFileFilter.instance.isAudioName(name)) {
                            if (!filter) {
                                val audioFile = AudioFile()
                                audioFile.fileName = name
                                audioFile.mimeType = f.name
                                audioFile.size = f.length()
                                audioFile.dateModified = f.lastModified()

                                audios.add(audioFile)
                                if (audios.size % 10 == 0 && callback != null) {
                                    callback.onAudiosFound(audios)
                                }
                            }
                        } else if (MediaFileFilter.instance.isDocumentName(name) || MediaFileFilter.instance.isWhatsAppDocumentName(f.name)) {
                            if (!filter) {
                                val docFile = DocFile()
                                docFile.fileName = name
                                docFile.mimeType = f.name
                                docFile.size = f.length()
                                docFile.dateModified = f.lastModified()

                                docs.add(docFile)
                                if (docs.size % 10 == 0 && callback != null) {
                                    callback.onDocsFound(docs)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        Thread.sleep(10L)
        // Completion goes through the shared gate, so the scan's original callback receives
        // onFinished once.
        scanner.runWhenIdle { notifyDocumentCallback(callback, photos, videos, audios, docs, scanner) }
    }

    /**
     * Sends the four lists and the stopped state to the callback, if there is one.
     */
    private fun notifyDocumentCallback(callback: ScanCallback?,
                                       photos: MutableList<BaseFile>,
                                       videos: MutableList<BaseFile>,
                                       audios: MutableList<BaseFile>,
                                       docs: MutableList<BaseFile>,
                                       scanner: FileScanner) {
        callback?.onFinished(photos, videos, audios, docs, scanner.stopped)
    }
}
