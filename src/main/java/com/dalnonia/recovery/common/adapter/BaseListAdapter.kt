package com.dalnonia.recovery.common.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.BaseFile
import java.util.Date
import unnamed.CheckStatus
import unnamed.ItemType

/**
 * The scan lists: the date rows BaseVM.sortFiles makes (ITEM_TYPE_DATE, with a box checking the
 * whole day) and the file rows, which subclasses bind in convertFile. checkSet holds the checked
 * files; fileMap and dateMap (from SortData) give each day's files and date row.
 */
abstract class BaseListAdapter<T : BaseFile>(data: List<T>) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data.toMutableList()) {
    val checkSet = HashSet<T>()
    var checkListener: ((HashSet<T>) -> Unit)? = null
    var previewListener: ((T) -> Unit)? = null
    private var files: Map<String, List<T>>? = null
    private var dates: Map<String, T>? = null
    val fileMap: Map<String, List<T>>? get() = files
    val dateMap: Map<String, T>? get() = dates
    var enable = true

    /** How many views the RecyclerView keeps aside before it rebinds. */
    open var cacheViewSize = 10

    init {
        addItemType(ItemType.ITEM_TYPE_DATE.value, R.layout.item_check_date_list)
        addItemType(ItemType.ITEM_TYPE_PHOTO.value, R.layout.item_photo_list)
        addItemType(ItemType.ITEM_TYPE_VIDEO.value, R.layout.item_video_list)
        addItemType(ItemType.ITEM_TYPE_AUDIO.value, R.layout.item_audio_list)
        addItemType(ItemType.ITEM_TYPE_DOC.value, R.layout.item_doc_list)
    }

    abstract fun convertFile(holder: BaseViewHolder, item: T)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.setItemViewCacheSize(cacheViewSize)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        if (item.itemType != ItemType.ITEM_TYPE_DATE.value) {
            convertFile(holder, item)
            return
        }
        val day = DateFormatUtil.getStrByDate(DateFormatUtil.PATTERN_YMD, Date(item.dateModified))
        holder.getView<TextView>(R.id.item_date_title).text =
            DateFormatUtil.getStrByDate(DateFormatUtil.PATTERN_YMDA, Date(item.dateModified))
        val checkBox = holder.getView<MultipleCheckBox>(R.id.item_date_check)
        checkBox.isEnabled = enable
        checkBox.setCheckStatus(item.status)
        checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                item.status = status
                fileMap?.get(day)?.forEach { file ->
                    file.status = status
                    if (status == CheckStatus.ALL.value) checkSet.add(file) else checkSet.remove(file)
                }
                checkListener?.invoke(checkSet)
            }

            override fun fresh() {
                notifyDataSetChanged()
            }
        })
    }

    fun setFileMap(fileMap: Map<String, List<T>>?) {
        files = fileMap
    }

    fun setDateMap(dateMap: Map<String, T>?) {
        dates = dateMap
    }

    fun setCheckEnable(enable: Boolean) {
        this.enable = enable
        notifyDataSetChanged()
    }

    fun setOnCheckListChangeListener(listener: (HashSet<T>) -> Unit) {
        checkListener = listener
    }

    fun setOnItemClickPreviewListener(listener: (T) -> Unit) {
        previewListener = listener
    }

    /** Marks the files of list (and no others) checked, with their date rows. */
    fun setCheckList(list: Collection<T>) {
        checkSet.clear()
        checkSet.addAll(list)
        data.forEach { if (it.itemType != ItemType.ITEM_TYPE_DATE.value) it.status = if (it in checkSet) CheckStatus.ALL.value else CheckStatus.NORMAL.value }
        updateDateRows()
        notifyDataSetChanged()
    }

    fun checkAll() {
        data.forEach {
            it.status = CheckStatus.ALL.value
            if (it.itemType != ItemType.ITEM_TYPE_DATE.value && !it.isAd) checkSet.add(it)
        }
        notifyDataSetChanged()
        checkListener?.invoke(checkSet)
    }

    fun unCheckAll() {
        data.forEach {
            it.status = CheckStatus.NORMAL.value
            checkSet.remove(it)
        }
        notifyDataSetChanged()
        checkListener?.invoke(checkSet)
    }

    private fun updateDateRows() {
        dateMap?.forEach { (day, row) ->
            val files = fileMap?.get(day).orEmpty()
            val checked = files.count { it in checkSet }
            row.status = when (checked) {
                0 -> CheckStatus.NORMAL.value
                files.size -> CheckStatus.ALL.value
                else -> CheckStatus.PART.value
            }
        }
    }
}
