package unnamed

import com.dalnonia.search.model.BaseFile

/** The list filters of [FileFilterOps]; each reports through [ResultCallback]. */
interface FileFilterOps2 {
    suspend fun excludeNameContaining(files: List<BaseFile>?, names: List<String>?, callback: ResultCallback?)
    suspend fun filterSizeBelow(minSize: Long, files: List<BaseFile>?, callback: ResultCallback?)
    suspend fun filterSizeInRange(minSize: Long, maxSize: Long, files: List<BaseFile>?, callback: ResultCallback?)
    suspend fun filterByExtension(files: List<BaseFile>?, extension: String?, callback: ResultCallback?)
    suspend fun filterByNameMatch(names: List<String>?, files: List<BaseFile>?, callback: ResultCallback?)
    suspend fun filterByPredicate(files: List<BaseFile>?, check: ((BaseFile) -> Boolean)?, callback: ResultCallback?)
    suspend fun filterModifiedInRange(files: List<BaseFile>?, sTime: Long, eTime: Long, callback: ResultCallback?)
    suspend fun excludeByExtensions(files: List<BaseFile>?, extensions: List<String>?, callback: ResultCallback?)
    suspend fun filterSizeAbove(minSize: Long, files: List<BaseFile>?, callback: ResultCallback?)
}
