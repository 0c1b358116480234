package com.dalnonia.recovery.recentDelete.adapter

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
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import unnamed.CheckStatus
import unnamed.FormatUtils
import unnamed.ItemType

/**
 * The recently deleted icon and time views: thumbnail cells with a recover button, or a checkbox
 * in multi-select mode (entered by a long press), date rows in the time view and range selection
 * by dragging.
 */
class RecentDeletedIconListAdapter(data: MutableList<BaseFile>) : BaseListAdapter<BaseFile>(data) {
    private var multiSelect = false
    private var longClickListener: ((BaseFile) -> Unit)? = null
    private var recoverListener: ((BaseFile) -> Unit)? = null

    init {
        addItemType(ItemType.ITEM_TYPE_RECENT_DELETED.value, R.layout.item_icon_base_list)
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    fun setOnFileLongClickListener(listener: (BaseFile) -> Unit) {
        longClickListener = listener
    }

    fun setOnFileRecoverListener(listener: (BaseFile) -> Unit) {
        recoverListener = listener
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        return if (viewType == ItemType.ITEM_TYPE_DATE.value) holder else VH(holder.itemView)
    }

    override fun convertFile(holder: BaseViewHolder, item: BaseFile) {
        (holder as VH).bind(item)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? VH)?.rebind()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getViewOrNull<ImageView>(R.id.base_item_image)?.let { Glide.with(it).clear(it) }
    }

    fun findViewHolder(rv: RecyclerView, file: BaseFile): BaseViewHolder? {
        val index = data.indexOf(file)
        return if (index == -1) null else rv.findViewHolderForAdapterPosition(index) as? VH
    }

    /** Checks every file between the two positions (a drag over the grid). */
    fun selectRange(rv: RecyclerView, start: Int, end: Int) {
        if (start < 0 || !enable) return
        for (position in minOf(start, end)..maxOf(start, end)) {
            val item = data.getOrNull(position) ?: continue
            if (item.itemType == ItemType.ITEM_TYPE_DATE.value || item.status == CheckStatus.ALL.value) continue
            item.status = CheckStatus.ALL.value
            checkSet.add(item)
            (rv.findViewHolderForAdapterPosition(position) as? VH)?.checkBox?.setCheckStatus(item.status)
        }
    }

    fun finishRangeSelect() {
        checkListener?.invoke(checkSet)
        // setCheckList also recounts the date headers of the dragged-over files, and notifies.
        setCheckList(checkSet.toList())
    }

    inner class VH(view: View) : BaseViewHolder(view) {
        private val thumbnail: ImageView = view.findViewById(R.id.base_item_image)
        val videoLayout: FrameLayout? = view.findViewById(R.id.video_container)
        private val durationLayout: View = view.findViewById(R.id.video_icon_ll)
        private val durationView: TextView = view.findViewById(R.id.video_icon_tv)
        val checkBox: MultipleCheckBox = view.findViewById(R.id.item_base_check)
        private val recoverButton: View = view.findViewById(R.id.item_base_single_recover_btn)
        private var boundItem: BaseFile? = null

        fun rebind() {
            boundItem?.let { bind(it) }
        }

        fun bind(item: BaseFile) {
            boundItem = item
            val errorRes = if (item is PhotoFile) R.mipmap.photo_error_icon else R.mipmap.video_error_icon
            val path = item.fileName
            if (path != null) {
                Glide.with(context).load(if (path.startsWith("content://")) Uri.parse(path) else path)
                    .placeholder(errorRes).error(errorRes).into(thumbnail)
            }
            durationLayout.visibility = if (item is VideoFile) View.VISIBLE else View.GONE
            durationView.text = if (item is VideoFile) FormatUtils.sINSTANCE.formatHms(item.duration) else ""
            checkBox.visibility = if (multiSelect) View.VISIBLE else View.INVISIBLE
            recoverButton.visibility = if (multiSelect) View.INVISIBLE else View.VISIBLE
            checkBox.isEnabled = enable
            checkBox.setAlphaExt(if (enable) 1f else 0.5f)
            checkBox.setCheckStatus(item.status)
            checkBox.setOnCheckChangeListener(CheckChangeListener(item, this@RecentDeletedIconListAdapter))
            itemView.setOnClickListener { previewListener?.invoke(item) }
            itemView.setOnLongClickListener {
                if (enable) {
                    if (multiSelect) checkBox.performClick() else longClickListener?.invoke(item)
                }
                true
            }
            with(ViewExpansion) {
                recoverButton.setUnShakeClickListener { recoverListener?.invoke(item) }
            }
        }
    }
}
