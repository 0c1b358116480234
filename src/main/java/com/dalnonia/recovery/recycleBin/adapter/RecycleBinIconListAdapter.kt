/*
 * Binds recycle bin files into grid cells and keeps the per-day date headers in step with which
 * files are checked. Non-date rows get a VH that loads the thumbnail with Glide, shows a video's
 * length and gives the checkbox a CheckChangeListener. That listener updates the file's status and
 * the inherited checkSet, tells checkListener, then recounts the day's header and refreshes every
 * header row. Drag selection takes two steps: selectRange checks files during the drag without
 * telling the listener, and finishDragSelect reports checkSet once and redraws the list. fileMap
 * holds a day's files and dateMap holds its header, both under the same yyyyMMdd key.
 */
package com.dalnonia.recovery.recycleBin.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import unnamed.CheckStatus
import unnamed.FormatUtils
import unnamed.ItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The recycle bin's icon and time views: thumbnail cells (a video shows its length and the muted
 * preview's container), date rows in the time view, and range selection by dragging.
 */
class RecycleBinIconListAdapter(data: MutableList<BaseFile>) : BaseListAdapter<BaseFile>(data) {

    init {
        addItemType(ItemType.ITEM_TYPE_RECYCLE_BIN.value, R.layout.item_icon_base_list)
    }

    /**
     * Date rows keep the base holder and every other view type is wrapped in VH, which is what
     * lets convertFile and the position lookups cast to VH.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        return if (viewType == ItemType.ITEM_TYPE_DATE.value) holder else VH(holder.itemView)
    }

    override fun convertFile(holder: BaseViewHolder, item: BaseFile) {
        (holder as VH).bind(item)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the Glide request cancels any pending thumbnail load, so a reused cell does not
        // get an image meant for its previous file.
        holder.getViewOrNull<ImageView>(R.id.base_item_image)?.let { Glide.with(it).clear(it) }
    }

    /** The holder showing file, or null when it is not laid out. */
    fun findViewHolder(rv: RecyclerView, file: BaseFile): BaseViewHolder? {
        // indexOf matches by equals. The result is null when the file is not in data, its row is
        // not laid out, or the holder there is not a VH.
        val index = data.indexOf(file)
        return if (index == -1) null else rv.findViewHolderForAdapterPosition(index) as? VH
    }

    /** Checks every file between the two positions (a drag over the grid). */
    fun selectRange(rv: RecyclerView, start: Int, end: Int) {
        // A negative start or a disabled adapter ignores the drag. Otherwise the bounds may come
        // in either order, so start 7 and end 3 cover positions 3 to 7.
        if (start < 0 || !enable) return
        for (position in minOf(start, end)..maxOf(start, end)) {
            val item = data.getOrNull(position) ?: continue
            // Date rows are never checked here, and files that are already fully checked are
            // skipped, so checkSet and their header are not touched twice.
            if (item.itemType == ItemType.ITEM_TYPE_DATE.value || item.status == CheckStatus.ALL.value) continue
            item.status = CheckStatus.ALL.value
            checkSet.add(item)
            // The header key is the file's modified time formatted as yyyyMMdd, which is the key
            // fileMap and dateMap are read with.
            refreshDateStatus(DateFormatUtil.getStrByDate("yyyyMMdd", Date(item.dateModified)))
            (rv.findViewHolderForAdapterPosition(position) as? VH)?.checkBox?.setCheckStatus(item.status)
        }
    }

    /**
     * The listener hears about the whole drag selection once, and the full redraw brings
     * off-screen cells and the date headers up to date.
     */
    fun finishDragSelect() {
        checkListener?.invoke(checkSet)
        notifyDataSetChanged()
    }

    /**
     * With 4 files in the day, 4 checked gives ALL, 0 gives NORMAL and 2 gives PART. The size
     * branch is tested first, so an empty list also gives ALL, and an unknown key changes nothing.
     */
    private fun refreshDateStatus(dateString: String) {
        val list = fileMap?.get(dateString) ?: return
        val allMulti = list.count { it.status == CheckStatus.ALL.value }
        dateMap?.get(dateString)?.status = when (allMulti) {
            list.size -> CheckStatus.ALL.value
            0 -> CheckStatus.NORMAL.value
            else -> CheckStatus.PART.value
        }
    }

    inner class VH(view: View) : BaseViewHolder(view) {
        private val thumbnail: ImageView = view.findViewById(R.id.base_item_image)
        val videoContainer: FrameLayout? = view.findViewById(R.id.video_container)
        private val durationLayout: View = view.findViewById(R.id.video_icon_ll)
        private val durationView: TextView = view.findViewById(R.id.video_icon_tv)
        val checkBox: MultipleCheckBox = view.findViewById(R.id.item_base_check)

        init {
            // The single-file recover button is hidden in every cell of this adapter.
            view.findViewById<View>(R.id.item_base_single_recover_btn).visibility = View.GONE
        }

        fun bind(item: BaseFile) {
            // The same icon serves as placeholder and error image: the photo icon for a PhotoFile,
            // the video icon for any other file.
            val errorRes = if (item is PhotoFile) R.mipmap.photo_error_icon else R.mipmap.video_error_icon
            val path = item.fileName
            if (path != null) {
                Glide.with(context).load(if (path.startsWith("content://")) Uri.parse(path) else path)
                    .placeholder(errorRes).error(errorRes).into(thumbnail)
            }
            durationLayout.visibility = if (item is VideoFile) View.VISIBLE else View.GONE
            durationView.text = if (item is VideoFile) FormatUtils.sINSTANCE.formatHms(item.duration) else ""
            // While the adapter is disabled, the checkbox takes no input and is drawn at half
            // opacity.
            checkBox.isEnabled = enable
            checkBox.setAlphaExt(if (enable) 1f else 0.5f)
            checkBox.setCheckStatus(item.status)
            // A new listener is set on every bind, so a reused cell reports changes for the file
            // it now shows.
            checkBox.setOnCheckChangeListener(CheckChangeListener(item, this@RecycleBinIconListAdapter))
            itemView.setOnClickListener { previewListener?.invoke(item) }
            // Returning true consumes the long press, so it only toggles the checkbox and never
            // opens the preview.
            itemView.setOnLongClickListener {
                if (enable) checkBox.performClick()
                true
            }
        }

        inner class CheckChangeListener(val file: BaseFile, val adapter: RecycleBinIconListAdapter) : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                file.status = status
                // A PART status neither adds nor removes, so checkSet stays as it was.
                if (status == CheckStatus.NORMAL.value) {
                    adapter.checkSet.remove(file)
                } else if (status == CheckStatus.ALL.value) {
                    adapter.checkSet.add(file)
                }
                adapter.checkListener?.invoke(adapter.checkSet)
                // The header recount runs on the main thread, together with the adapter
                // notification.
                CoroutineScope(Dispatchers.Main).launch {
                    val dateString =
                        DateFormatUtil.getStrByDate("yyyyMMdd", Date(file.dateModified))

                    // The day's files are counted the same way as in refreshDateStatus, but
                    // inline, for the changed file's day only.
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
                    // Positions of every date header found in data are collected, so each header
                    // row is redrawn and not only this file's. Headers missing from data are
                    // skipped.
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

    /**
     * Each collected position is notified in list order as a single changed item.
     */
    class PositionNotifier(val list: MutableList<Int>, val adapter: RecycleBinIconListAdapter) {
        suspend operator fun invoke() {
            list.forEach { pos ->
                adapter.notifyItemChanged(pos)
            }
        }
    }


}
