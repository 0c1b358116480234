/*
 * Watches the configured DCIM and recycle-bin folders by rescanning them every 3000 ms on an IO
 * coroutine and reporting changes through the callback. start first launches an archive job that
 * copies files into the backup directory, while it seeds the name maps from one scan, and then
 * loops. Each pass records file names into current-pass maps, compares them with the previous
 * pass, and then swaps the maps so this pass becomes the next baseline. The callback gets false
 * for a name newly seen in DCIM or newly trashed, and true for a tracked name that is missing from
 * both trees.
 */
package unnamed

import com.dalnonia.recovery.common.utils.LogWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File

/**
 * 回收站监听器
 */
class RecycleBinMonitor {

    /**
     * Never cancelled itself; stop cancels only monitorJob, so backupJob can keep running after
     * stop.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /** 运行状态 */
    @Volatile
    private var running = false
    /** 讲之前的dcim文件归档完毕 */
    @Volatile
    private var backupDone = false
    /**
     * The Boolean is true only for the missing-name reports in the loop and false for new DCIM
     * files and new trashed files.
     */
    private var callback : ((File, Boolean) -> Unit)? = null

    /**
     * Keys are bare file names, so same-named files in different folders share one entry and the
     * later path wins.
     */
    private var knownFiles = hashMapOf<String, String>() // 上一个循环扫描dcim目录所有文件, fileName, path
    private var currentFiles = hashMapOf<String, String>() // 当前循环扫描dcim目录所有文件, fileName, path
    private var dcimPaths = listOf<String>()

    private var lastRecycleBinFiles = hashMapOf<String, String>() // 上一个循环扫描回收站目录所有文件, fileName, path
    private var recycleBinFiles = hashMapOf<String, String>() // 当前循环扫描回收站目录所有文件, fileName, path
    private var recycleBinPaths = listOf<String>()

    private val backupScope = CoroutineScope(Dispatchers.IO)
    @Volatile
    private var monitorJob: Job? = null
    @Volatile
    private var backupJob: Job? = null
    /**
     * Before the first comparison it holds the backup directory's names plus newly copied files,
     * with backup paths; after each pass it becomes that pass's watchedFiles, holding original
     * paths.
     */
    private var backupFiles = hashMapOf<String, String>() // 上一个循环归档的图片
    private var watchedFiles = hashMapOf<String, String>() // 当前循环监听的图片

    fun setRecycleBinPaths(path: List<String>) {
        recycleBinPaths = path
    }

    fun setDcimPaths(path: List<String>) {
        dcimPaths = path
    }

    fun setCallback(callback: (File, Boolean) -> Unit) {
        this.callback = callback
    }

    fun stop() {
        running = false
        monitorJob?.cancel()
    }

    fun start() {
        // A second start while running is ignored; after stop, the new job first joins the old one
        // so two loops never fill the same maps.
        if (running) return
        running = true
        backupDone = false
        // The archive job runs on its own scope in parallel with the first scan and finishes
        // before the loop starts, and backupDone gates the comparison that reads it.
        val previous = monitorJob
        monitorJob = scope.launch {
            previous?.join()
            backupJob?.join()
            // 异步执行一次归档任务
            val archive = backupScope.launch {
                val backupPath = File(AppPaths.backupDir())
                if (!backupPath.exists()) {
                    backupPath.mkdirs()
                } else {
                    // Existing backups count as tracked, so they are not copied again, and on the
                    // first comparison they are reported as missing unless the first loop pass
                    // sees their names.
                    backupPath.listFiles()?.forEach { f ->
                        backupFiles[f.name] = f.absolutePath
                    }
                }
                LogWriter.append("backup recycle bin start", true)
                dcimPaths.forEach { dcimPath ->
                    val path = File(dcimPath)
                    // DCIM files go through backupRecycleFile and trashed recycle-bin files
                    // through backupDcimFile; both helpers behave the same.
                    path.walkFiles(block = { backupRecycleFile(backupPath, it) })
                }
                recycleBinPaths.forEach { recycleBinPath ->
                    val path = File(recycleBinPath)
                    path.walkFiles(
                        block = { backupDcimFile(backupPath, it) },
                        accept = { isTrashed(it) }
                    )
                }
                backupDone = true
                LogWriter.append("backup recycle bin finish", true)
            }
            backupJob = archive
            dcimPaths.forEach { dcimPath ->
                val path = File(dcimPath)
                // Seeding knownFiles here keeps files that already exist at start from being
                // reported as new in the first pass.
                path.walkFiles(::recordCurrentFile)
            }
            recycleBinPaths.forEach { recycleBinPath ->
                val path = File(recycleBinPath)
                // This seed scan records every recycle-bin file, without the ".trashed-" filter
                // that the loop applies.
                path.walkFiles(::recordRecycleBinFile)
            }
            // The maps are swapped by reassignment, and the fresh map stops the baseline from
            // sharing an object with the next pass.
            knownFiles = currentFiles
            currentFiles = hashMapOf()
            lastRecycleBinFiles = recycleBinFiles
            recycleBinFiles = hashMapOf()
            archive.join()
            LogWriter.append("Monitor start", true)
            while (running) {
                // 扫描dcim文件并标记
                dcimPaths.forEach { dcimPath ->
                    val path = File(dcimPath)
                    path.walkFiles(::recordDcimFile)
                }
                // 扫描回收站
                recycleBinPaths.forEach { recycleBinPaths ->
                    val path = File(recycleBinPaths)
                    path.walkFiles(::recordRecycleFile,
                        { isTrashed(it) }
                    )
                }
                // 找出不在监听范围的文件
                if (backupDone) {
                    // Example: if "a.jpg" was seen in DCIM last pass and this pass neither tree
                    // has that name, then File(its old path) is reported with true. A rename, such
                    // as the trashed prefix being added, also makes the old name missing.
                    val restoreFiles = backupFiles.mapNotNull {
                        val isRestored = !watchedFiles.containsKey(it.key)
                        if (isRestored) it.key to it.value else null
                    }
                    restoreFiles.forEach {
                        val file = File(it.second)
                        callback?.invoke(file, true)
                    }
                }
                backupFiles = watchedFiles
                watchedFiles = hashMapOf()
                knownFiles = currentFiles
                currentFiles = hashMapOf()
                lastRecycleBinFiles = recycleBinFiles
                recycleBinFiles = hashMapOf()
                // Each pass waits 3000 ms; the loop exits when stop cancels it or at the next check
                // of running after it is cleared.
                delay(3000)
                yield()
            }
        }
    }

    /**
     * 遍历文件
     * - 递归扫描文件夹中的文件
     * @param block 处理文件的具体逻辑
     * @param accept 过滤可以处理的文件
     */
    private fun File.walkFiles(block: (File) -> Unit, accept: (File) -> Boolean = { true }) {
        if (exists()) {
            // 停止运行后不再进入子目录
            walk().onEnter { running }.filter { it.isFile && accept(it) }.forEach(block)
        }
    }

    /** 记录当前存在的文件 */
    private fun recordCurrentFile(file: File) {
        currentFiles[file.name] = file.absolutePath
    }

    private fun recordRecycleBinFile(file: File) {
        recycleBinFiles[file.name] = file.absolutePath
    }

    private fun recordDcimFile(file: File) {
        val fileName = file.name
        val path = file.absolutePath
        if (!knownFiles.containsKey(fileName)) {
            // 新增数据
            val isExists = currentFiles.put(fileName, path) != null
            // 不存在, 说明是用户恢复的或者新增的
            if (!isExists) {
                callback?.invoke(file, false)
            }
        } else {
            // 更新数据
            currentFiles[fileName] = path
        }
        // 当前循环记录的文件
        watchedFiles[fileName] = path
    }

    private fun recordRecycleFile(file : File) {
        val fileName = file.name
        // Example: ".trashed-x.jpg" is reported only on the first pass that sees it; on the next
        // pass it is in lastRecycleBinFiles.
        if (!lastRecycleBinFiles.containsKey(fileName) && !recycleBinFiles.containsKey(fileName)) {  // 但凡有一个存在, 说明不是新删除的
            callback?.invoke(file, false)  // 新删除文件回调
        }
        recycleBinFiles[fileName] = file.absolutePath
        watchedFiles[fileName] = file.absolutePath
    }

    private fun isTrashed(it: File): Boolean {
        val fileName = it.name
        return fileName.contains(".trashed-")
    }


    /** 备份要监听的文件 */
    private fun backupRecycleFile(backupPath: File, from: File) {
        val backupFile = File(AppPaths.recycleBinRoot, from.name)
        // A same-named file under recycleBinRoot means the file is not backed up.
        if (backupFile.exists()) return  // 已经删除的文件
        val toFile = File(backupPath, from.name)
        // An existing backup is never replaced, so the first file copied under a given name keeps
        // that slot.
        if (!toFile.exists()) {
            try {
                from.copyTo(toFile, true)
                backupFiles[from.name] = toFile.absolutePath
            } catch (e: Exception) {
                "Backup recycleBin failed: ${from.name}"
            }
        }
    }

    /** 备份要监听的文件 */
    private fun backupDcimFile(backupPath: File, from: File) {
        val backupFile = File(AppPaths.recycleBinRoot, from.name)
        if (backupFile.exists()) return  // 已经删除的文件
        val toFile = File(backupPath, from.name)
        if (!toFile.exists()) {
            try {
                from.copyTo(toFile, true)
                backupFiles[from.name] = toFile.absolutePath
            } catch (e: Exception) {
                "Backup dcim failed: ${from.name}"
            }
        }
    }
}
