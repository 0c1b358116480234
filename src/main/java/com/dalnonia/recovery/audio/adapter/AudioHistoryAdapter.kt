package com.dalnonia.recovery.audio.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.SimpleTextView
import com.dalnonia.search.model.AudioFile
import unnamed.FormatUtils

/**
 * List of recovered audio files: no selection; a tap hands the whole list, the tapped position,
 * true (history) and the mode (0 device, 1 WhatsApp) to the click callback.
 */
class AudioHistoryAdapter(
    data: MutableList<AudioFile>,
    private val mode: Int,
    private val onItemClick: ((List<AudioFile>, Int, Boolean, Int) -> Unit)? = null
) : BaseQuickAdapter<AudioFile, BaseViewHolder>(R.layout.item_audio_list, data) {

    override fun convert(holder: BaseViewHolder, item: AudioFile) {
        holder.getView<View>(R.id.item_audio_check).visibility = View.GONE
        holder.getView<SimpleTextView>(R.id.audio_item_name).text = item.mimeType
        holder.getView<SimpleTextView>(R.id.audio_item_size).text =
            context.getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.size))
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(data, getItemPosition(item), true, mode)
        }
    }
}
