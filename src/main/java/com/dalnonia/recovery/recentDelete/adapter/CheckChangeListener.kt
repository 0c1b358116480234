/*
 * Handles a checkbox change on one row of the recent-deleted icon list. It stores the new status
 * on the file, updates the adapter's shared checkSet and passes that set to checkListener. It then
 * recounts the checked files of that file's day to set the day's header status, and refreshes
 * every header row found in the adapter's data.
 */
package com.dalnonia.recovery.recentDelete.adapter

import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.BaseFile
import unnamed.CheckStatus
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CheckChangeListener(
    private val file: BaseFile,
    private val adapter: RecentDeletedIconListAdapter
) : MultipleCheckBox.OnCheckChangeListener {
    override fun onChecked(status: Int) {
        file.status = status
        // Any status other than NORMAL or ALL, such as PART, updates the file but leaves checkSet
        // as it is.
        if (status == CheckStatus.NORMAL.value) {
            adapter.checkSet.remove(file)
        } else if (status == CheckStatus.ALL.value) {
            adapter.checkSet.add(file)
        }
        adapter.checkListener?.invoke(adapter.checkSet)
        // The recount runs on the main thread, together with the row refresh.
        CoroutineScope(Dispatchers.Main).launch {
            // The day key must be built the same way as the keys of fileMap and dateMap, or no
            // group or header is found and only the refresh below runs.
            val key = DateFormatUtil.getStrByDate("yyyyMMdd", Date(file.dateModified))
            adapter.fileMap!![key]?.let { list ->
                var allChecked = 0
                list.forEach {
                    if (it.status == CheckStatus.ALL.value) {
                        allChecked++
                    }
                }
                adapter.dateMap!![key]?.let {
                    // Example: with 3 files in the day, 3 checked gives ALL, 0 gives NORMAL, and 1
                    // or 2 gives PART. An empty list counts as ALL, since 0 equals its size.
                    if (allChecked == list.size) {
                        it.status = CheckStatus.ALL.value
                    } else if (allChecked == 0) {
                        it.status = CheckStatus.NORMAL.value
                    } else {
                        it.status = CheckStatus.PART.value
                    }
                }
            }
            val positions = mutableListOf<Int>()
            // Every date header is refreshed, not only the one that changed. Headers that are not
            // in data give index -1 and are skipped.
            adapter.dateMap!!.values.forEach {
                val dateIndex = adapter.data.indexOf(it)
                if (dateIndex != -1) {
                    positions.add(dateIndex)
                }
            }
            withContext(Dispatchers.Main) {
                positions.forEach { position ->
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    override fun fresh() {
    }
}
