/*
 * Binds recycle bin files as list rows showing a thumbnail, size and yyyy/MM/dd date, plus an icon
 * and duration for a VideoFile. Each holder remembers its last bound file: attaching the holder
 * reloads the thumbnail through rebind, and detaching it clears the Glide request. A checkbox
 * change sets the file's status, adds or removes the file in the inherited checkSet and reports
 * checkSet to checkListener; no date header is recounted. A long press toggles the checkbox while
 * the adapter is enabled, and a tap goes to previewListener.
 */
package com.dalnonia.recovery.recycleBin.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.SimpleTextView
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.CheckStatus
import unnamed.FormatUtils
import unnamed.ItemType

class RecycleBinListAdapter(data: MutableList<BaseFile>) :
    BaseListAdapter<BaseFile>(data) {

    init {
        addItemType(ItemType.ITEM_TYPE_RECYCLE_BIN.value, R.layout.item_list_base_list)
    }

    override fun convertFile(holder: BaseViewHolder, item: BaseFile) {
        (holder as VH).bindItem(item)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder reattached from the cache is not rebound, so its thumbnail load starts again here.
        (holder as? VH)?.rebind()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing the request cancels the load and releases the image, and onViewAttachedToWindow
        // starts it again from boundItem.
        val thumbnail = holder.getViewOrNull<ImageView>(R.id.base_item_image) ?: return
        Glide.with(thumbnail).clear(thumbnail)
    }

    /**
     * Every view type is wrapped in VH, so the casts in convertFile and onViewAttachedToWindow
     * find a VH for each holder made here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            super.onCreateDefViewHolder(parent, viewType).itemView
        )
    }

    inner class VH(parentView: View) : BaseViewHolder(parentView) {

        private val thumbnail: ImageView? = parentView.findViewById(R.id.base_item_image)
        private val videoIcon: ImageView = parentView.findViewById(R.id.video_icon_iv)
        private val checkBox: MultipleCheckBox = parentView.findViewById(R.id.item_base_check)
        private val durationView: TextView = parentView.findViewById(R.id.video_item_time)
        private val sizeView: TextView = parentView.findViewById(R.id.base_item_size)
        private val dateView: SimpleTextView = parentView.findViewById(R.id.base_item_update_date)
        private val photoErrorRes : Int = R.mipmap.photo_error_icon
        private val videoErrorRes : Int = R.mipmap.video_error_icon
        /**
         * The last file passed to bindItem; rebind does nothing until the first bind.
         */
        private var boundItem: BaseFile? = null

        fun rebind() {
            boundItem?.let { bindItem(it) }
        }

        fun bindItem(item: BaseFile) {
            boundItem = item
            // 错误状态占位图
            val errorRes = if (item is PhotoFile) photoErrorRes else videoErrorRes
            val path = item.fileName
            if (path != null) {
                // Without a thumbnail view, this return also skips the rest of the bind, so the
                // checkbox, texts and click handlers keep whatever they had before.
                if (null == thumbnail) {
                    return
                }
                // While Glide requests are paused for this context no load is started, and the
                // cell shows errorDrawable instead.
                if (Glide.with(context).isPaused) {
                    thumbnail.setImageDrawable(errorDrawable)
                } else {
                    if (path.startsWith("content://")) {
                        Glide.with(context)
                            .load(Uri.parse(path))
                            .error(errorRes)
                            .placeholder(errorRes)
                            .into(thumbnail)
                    } else {
                        Glide.with(context)
                            .load(path)
                            .error(errorRes)
                            .placeholder(errorRes)
                            .into(thumbnail)
                    }
                }
            }
            checkBox.isEnabled = enable
            checkBox.setAlphaExt(if (enable) 1f else 0.5f)
            checkBox.setCheckStatus(item.status)
            // A new listener is made on every bind and captures this item. A PART status leaves
            // checkSet unchanged.
            checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
                override fun onChecked(status: Int) {
                    item.status = status
                    if (status == CheckStatus.NORMAL.value) {
                        checkSet.remove(item)
                    } else if (status == CheckStatus.ALL.value) {
                        checkSet.add(item)
                    }
                    checkListener?.invoke(checkSet)
                }

                override fun fresh() {
                }
            })

            // A new formatter is built on every bind, using the device's default locale.
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            dateView.text = dateFormat.format(Date(item.dateModified))
            sizeView.text = FormatUtils.sINSTANCE.formatFileSize(item.size)
            if (item is VideoFile) {
                videoIcon.visibility = View.VISIBLE
                durationView.text = formatTime(item.duration)
            } else {
                videoIcon.visibility = View.GONE
                durationView.text = ""
            }

            itemView.setOnClickListener {
                onItemPreviewClick(item, it)
            }
            itemView.setOnLongClickListener {
                onItemLongClick(item, it)
            }
        }

        /**
         * Converts milliseconds to clock text. 3725000 gives 3725 s, which is 1 h, 2 min and 5 s,
         * so "01:02:05"; 65000 has no hours and gives "01:05".
         */
        private fun formatTime(duration: Long): String {
            val durationSde = duration / 1000
            val hours = durationSde / 3600
            val minutes = (durationSde % 3600) / 60
            val seconds = (durationSde % 3600) % 60
            return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else String.format("%02d:%02d", minutes, seconds)
        }

        private fun onItemLongClick(
            item: BaseFile,
            view: View
        ): Boolean {
            // While the adapter is enabled, a long press clicks the checkbox. Returning true
            // consumes the press either way, so no tap follows.
            if (enable) {
                checkBox.performClick()
            }
            return true
        }

        private fun onItemPreviewClick(
            item: BaseFile,
            view: View
        ) {
            previewListener?.invoke(item)
        }
    }

    /**
     * Built on first use from the adapter's context resources and theme, then shared by all
     * holders.
     */
    private val errorDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.mipmap.photo_error_icon, context.theme)
    }

}
