/*
 * Pushes a finished sort into the fragment: the adapter gets the grouped maps and new rows,
 * showList is replaced, then checked items are redrawn on the UI thread and the sorting flag is
 * cleared.
 */
package com.dalnonia.recovery.recycleBin.ui

import androidx.fragment.app.FragmentActivity
import com.dalnonia.recovery.common.model.SortData
import com.dalnonia.search.model.BaseFile

internal fun SortResultApplier(fragment: RecycleBinListFragment, data: SortData, activity: FragmentActivity) {
    fragment.getAdapterOf().fileMap = data.fileMap as Map<String, List<BaseFile>>
    fragment.getAdapterOf().dateMap = data.dateMap as Map<String, BaseFile>
    fragment.getAdapterOf().setNewInstance(data.resultList as MutableList<BaseFile>)
    fragment.showList.clear()
    fragment.showList.addAll(data.datas as List<BaseFile>)
    activity.runOnUiThread { refreshCheckedItems(fragment, fragment.checkList) }
    setSortingFlag(fragment, false)
}
