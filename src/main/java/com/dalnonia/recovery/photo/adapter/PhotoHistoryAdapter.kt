package com.dalnonia.recovery.photo.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.search.model.PhotoFile

/**
 * Grid of recovered photos: no selection and no purchase tag; a tap hands the whole list, the
 * tapped position, true (history) and the mode (0 device, 1 WhatsApp) to the click callback.
 */
class PhotoHistoryAdapter(
    data: MutableList<PhotoFile>,
    private val mode: Int,
    private val onItemClick: ((List<PhotoFile>, Int, Boolean, Int) -> Unit)? = null
) : BaseQuickAdapter<PhotoFile, BaseViewHolder>(R.layout.item_photo_list, data) {

    override fun convert(holder: BaseViewHolder, item: PhotoFile) {
        val path = item.fileName ?: return
        Glide.with(context).load(if (path.startsWith("content://")) Uri.parse(path) else path)
            .placeholder(R.mipmap.photo_error_icon).error(R.mipmap.photo_error_icon)
            .into(holder.getView<ImageView>(R.id.item_image))
        holder.getView<View>(R.id.item_photo_check).visibility = View.GONE
        holder.getView<View>(R.id.item_photo_buytag).visibility = View.GONE
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(data, getItemPosition(item), true, mode)
        }
    }
}
