/*
 * Each method of FileFilterOps keeps or drops BaseFile entries by one test: name text, size,
 * modified time, the suffix of mimeType, or a caller-supplied check. Every method follows the same
 * path: it switches to Dispatchers.IO, checks its inputs, builds a new list and hands it to
 * callback.onSuccess. The input list is never changed. Bad or empty input goes to onFailed
 * instead. If the coroutine is cancelled mid-loop, the method returns without calling either
 * callback, so a caller waiting on the callback gets nothing.
 */
package unnamed

import android.text.TextUtils
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class FileFilterOps : FileFilterOps2 {
    /**
     * Keeps a file only if its normalizedName contains none of the names. The match is
     * case-sensitive. Every file needs a non-null normalizedName, because the !! throws otherwise.
     * A null or empty files or names list reports failure rather than returning the input
     * unchanged.
     */
    override suspend fun excludeNameContaining(
        files: List<BaseFile>?,
        names: List<String>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty() || names.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                // Checked once per file, so cancellation stops the work between files but not
                // during one file's inner loop.
                if (!isActive) return@withContext
                var exclude = false
                for (name in names) {
                    val lowercaseName: String = file.normalizedName!!
                    // One matching name is enough to exclude the file, so the loop stops at the
                    // first hit.
                    if (lowercaseName.contains(name)) {
                        exclude = true
                        break
                    }
                }
                if (exclude) continue
                filterFiles.add(file)
            }
            callback?.onSuccess(filterFiles)
        }
    }

    /**
     * Keeps files strictly smaller than minSize. A minSize of 0 is rejected as failure, while a
     * negative minSize passes the check and yields an empty list.
     */
    override suspend fun filterSizeBelow(
        minSize: Long,
        files: List<BaseFile>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (minSize == 0L || files.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                if (file.size < minSize) {
                    filterFiles.add(file)
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }

    override suspend fun filterSizeInRange(
        minSize: Long,
        maxSize: Long,
        files: List<BaseFile>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                // The lower bound is inclusive and the upper bound exclusive: with minSize 10 and
                // maxSize 20, sizes 10 through 19 are kept and 20 is dropped. If maxSize is not
                // above minSize, onSuccess gets an empty list.
                if (file.size in minSize..<maxSize) {
                    filterFiles.add(file)
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }

    override suspend fun filterByExtension(
        files: List<BaseFile>?,
        extension: String?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty() || TextUtils.isEmpty(extension)) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                val mimeType = file.mimeType!!
                // Skips a mimeType with no dot, or one whose first character is a dot, such as
                // ".nomedia".
                if (mimeType.indexOf(".") != -1 && mimeType.indexOf(".") != 0) {
                    // Takes everything after the first dot, so "a.tar.gz" gives "tar.gz", and that
                    // does not equal "gz".
                    val suffix = mimeType.substring(mimeType.indexOf(".") + 1)
                    if (suffix.equals(extension, ignoreCase = true)) {
                        filterFiles.add(file)
                    }
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }

    /**
     * Keeps a file if its normalizedName contains any of the names, ignoring case. The first
     * matching name alone decides, because of the break at the end of the match.
     */
    override suspend fun filterByNameMatch(
        names: List<String>?,
        files: List<BaseFile>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (names.isNullOrEmpty() || files.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                for (name in names) {
                    if (file.normalizedName!!.contains(name, ignoreCase = true)) {
                        // When the first match is qqVideoPath, a file that fails the QQ/.mp4 test
                        // is dropped even if a later name would also match it.
                        if (name == PathUtils.instance.qqVideoPath()) {
                            // for this name only QQ .mp4 files are kept
                            if (file.mimeType!!.startsWith("QQ") && file.mimeType!!.endsWith(".mp4")) {
                                filterFiles.add(file)
                            }
                        } else {
                            filterFiles.add(file)
                        }
                        break
                    }
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }

    override suspend fun filterByPredicate(
        files: List<BaseFile>?,
        check: ((BaseFile) -> Boolean)?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty() || check == null) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            // Iterates over a copy made by toList, so the loop walks the list as it was when the
            // copy was made.
            for (file in files.toList()) {
                if (!isActive) return@withContext
                // The check runs on the IO dispatcher, not on the caller's thread.
                if (check(file)) {
                    filterFiles.add(file)
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }

    override suspend fun filterModifiedInRange(
        files: List<BaseFile>?,
        sTime: Long,
        eTime: Long,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            // An eTime of 0 is treated as failure. An sTime of 0 is accepted and means no lower
            // limit for non-negative times.
            if (files.isNullOrEmpty() || eTime == 0L) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                val cTime = file.dateModified
                // Both ends are inclusive: with sTime 100 and eTime 200, files modified at 100 and
                // at 200 are both kept.
                if (cTime < sTime || cTime > eTime) {
                    continue
                }
                filterFiles.add(file)
            }

            callback?.onSuccess(filterFiles)
        }
    }

    override suspend fun excludeByExtensions(
        files: List<BaseFile>?,
        extensions: List<String>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty() || extensions.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                val mimeType = file.mimeType!!
                // Files with no usable suffix, meaning no dot or a leading dot, are dropped from
                // the result instead of being kept as "not excluded".
                if (mimeType.indexOf(".") != -1 && mimeType.indexOf(".") != 0) {
                    val suffix = mimeType.substring(mimeType.indexOf(".") + 1)
                    var exclude = false
                    for (fix in extensions) {
                        // Compared ignoring case, so "JPG" in extensions excludes "photo.jpg".
                        if (suffix.equals(fix, ignoreCase = true)) {
                            exclude = true
                            break
                        }
                    }
                    if (exclude) continue
                    filterFiles.add(file)
                }
            }

            callback?.onSuccess(filterFiles)
        }
    }

    /**
     * Keeps files strictly larger than minSize. No minSize value is rejected, so a minSize of 0
     * keeps every file with a positive size.
     */
    override suspend fun filterSizeAbove(
        minSize: Long,
        files: List<BaseFile>?,
        callback: ResultCallback?,
    ) {
        withContext(Dispatchers.IO) {
            if (files.isNullOrEmpty()) {
                callback?.onFailed("")
                return@withContext
            }
            val filterFiles = ArrayList<BaseFile>()
            for (file in files) {
                if (!isActive) return@withContext
                if (file.size > minSize) {
                    filterFiles.add(file)
                }
            }
            callback?.onSuccess(filterFiles)
        }
    }
}
