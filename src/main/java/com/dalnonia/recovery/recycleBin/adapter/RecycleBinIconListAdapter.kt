package com.dalnonia.recovery.recycleBin.adapter

import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.CheckStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class RecycleBinIconListAdapter(data: MutableList<BaseFile>) : BaseListAdapter<BaseFile>(data) {

    inner class VH {

        inner class CheckChangeListener(val file: BaseFile, val adapter: RecycleBinIconListAdapter) : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                file.status = status
                // A PART status leaves checkSet unchanged; only NORMAL removes and only ALL adds.
                if (status == CheckStatus.NORMAL.value) {
                    adapter.checkSet.remove(file)
                } else if (status == CheckStatus.ALL.value) {
                    adapter.checkSet.add(file)
                }
                adapter.checkListener?.invoke(adapter.checkSet)
                // The header recount runs off the main thread, and only the adapter notification
                // is switched back to Main.
                CoroutineScope(Dispatchers.Default).launch {
                    // Files are grouped by a "yyyyMMdd" day key, and the same key looks up both
                    // the day's file list and its date header item.
                    val dateString =
                        DateFormatUtil.getStrByDate("yyyyMMdd", Date(file.dateModified))

                    // fileMap and dateMap must be set before any checkbox changes, or these !!
                    // lookups throw.
                    val list = adapter.fileMap!![dateString]
                    list?.let {
                        var allMulti = 0
                        for (item in list) {
                            if (item.status == CheckStatus.ALL.value) {
                                allMulti++
                            }
                        }

                        // The date header reflects whether all, none or some of its files are checked
                        adapter.dateMap!![dateString]?.let { dateItem ->

                            if (allMulti == list.size) {
                                dateItem.status = CheckStatus.ALL.value
                            } else if (allMulti == 0) {
                                dateItem.status = CheckStatus.NORMAL.value
                            } else {
                                dateItem.status = CheckStatus.PART.value
                            }
                        }
                    }
                    // Every date header still in data is refreshed, not just the one for this
                    // file; headers missing from data (index -1) are skipped.
                    val posList = arrayListOf<Int>()
                    adapter.dateMap!!.values.forEach { value ->
                        val pos = adapter.data.indexOf(value)
                        if (pos != -1) {
                            posList.add(pos)
                        }
                    }

                    withContext(Dispatchers.Main) {
                        PositionNotifier(posList, adapter).invoke()
                    }
                }
            }

            override fun fresh() {
            }

        }

    }

    class PositionNotifier(val list: MutableList<Int>, val adapter: RecycleBinIconListAdapter) {
        suspend operator fun invoke() {
            list.forEach { pos ->
                adapter.notifyItemChanged(pos)
            }
        }
    }


}
