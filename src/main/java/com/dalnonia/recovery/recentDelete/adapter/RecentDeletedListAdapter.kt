/*
 * Shows deleted photos and videos as list rows. Each row has a thumbnail, a date, a size, an
 * optional video duration, and either a checkbox or a recover button, depending on check mode. VH
 * does all binding, both from convertFile and again on attach, and loads thumbnails through Glide,
 * which is cleared on detach. Taps pass the item to previewListener, recoverListener or
 * longClickListener. The nested CheckChangeListener keeps the shared checkSet in step with each
 * checkbox and reports the set to checkListener. setCheckMode only sets a flag, so rows show the
 * new mode when they are next bound.
 */
package com.dalnonia.recovery.recentDelete.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.ViewExpansion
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

class RecentDeletedListAdapter(data: List<BaseFile>) :
    BaseListAdapter<BaseFile>(data) {

    companion object {

        /**
         * Reads the adapter's context and theme. The lazy below delays this until a row first
         * needs the drawable.
         */
        private fun createErrorDrawable(adapter: RecentDeletedListAdapter): Drawable? {
            return ResourcesCompat.getDrawable(
                adapter.context.resources,
                R.mipmap.photo_error_icon,
                adapter.context.theme
            )
        }
    }

    private var checkMode = false

    private var longClickListener: ((BaseFile) -> Unit)? = null

    private var recoverListener: ((BaseFile) -> Unit)? = null

    /**
     * Only read in bind, and only while Glide is paused, so the drawable is not built until then.
     */
    private val errorDrawableLazy = lazy {
        createErrorDrawable(this)
    }

    private val errorDrawable by errorDrawableLazy

    /**
     * Example: 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as 01:02:05. 65,000
     * ms has no hours and gives 01:05.
     */
    private fun formatDuration(milliseconds: Long): String {
        val hours = milliseconds / 1000 / 3600
        val minutes = milliseconds / 1000 % 3600 / 60
        val seconds = milliseconds / 1000 % 60
        return if (hours > 0) String.format(
            "%02d:%02d:%02d",
            hours, minutes, seconds
        ) else String.format("%02d:%02d", minutes, seconds)
    }

    init {
        addItemType(ItemType.ITEM_TYPE_RECENT_DELETED.value, R.layout.item_list_base_list)
    }

    fun getCheckMode(): Boolean {
        return checkMode
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Wraps the inflated row in VH so that the casts to VH in convertFile and the attach hook
        // hold.
        return VH(super.onCreateDefViewHolder(parent, viewType).itemView)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Rebinds on reattach, because the detach hook below clears the row's Glide image.
        // getOrNull skips positions outside data, such as -1.
        data.getOrNull(holder.adapterPosition)?.let { (holder as? VH)?.bind(it) }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancels any pending load and releases the image held by this row.
        holder.getViewOrNull<ImageView>(R.id.base_item_image)?.also {
            Glide.with(it).clear(it)
        }
    }

    fun setLongClickListener(callback: (BaseFile) -> Unit) {
        longClickListener = callback
    }

    fun setCheckMode(isCheckMode: Boolean) {
        checkMode = isCheckMode;
    }

    fun setRecoverListener(listener: (BaseFile) -> Unit) {
        this.recoverListener = listener
    }

    override fun convertFile(holder: BaseViewHolder, item: BaseFile) {
        (holder as VH).bind(item)
    }

    /**
     * Looks up the file's index in data. Returns null when the file is not in data or its row is
     * not laid out.
     */
    fun findViewHolderOfFile(rv: RecyclerView, file: BaseFile): BaseViewHolder? {
        val index = data.indexOf(file)
        if (index != -1) {
            val vh = rv.findViewHolderForAdapterPosition(index)
            return vh as? VH
        }
        return null
    }

    inner class VH(view: View) : BaseViewHolder(view) {
        private val itemImage: ImageView = itemView.findViewById(R.id.base_item_image)
        private val videoIcon: ImageView = itemView.findViewById(R.id.video_icon_iv)
        private val checkBox: MultipleCheckBox = itemView.findViewById(R.id.item_base_check)
        private val videoTimeView: TextView = itemView.findViewById(R.id.video_item_time)
        private val sizeView: TextView = itemView.findViewById(R.id.base_item_size)
        private val dateView: SimpleTextView = itemView.findViewById(R.id.base_item_update_date)
        private val photoErrorIconRes = R.mipmap.photo_error_icon
        private val videoErrorIconRes = R.mipmap.video_error_icon
        private val recoveryBtn: ImageView = view.findViewById(R.id.item_base_single_recover_btn)

        @SuppressLint("CheckResult")
        fun bind(item: BaseFile) {
            // Placeholder and error icon: the photo icon for a PhotoFile, and the video icon for
            // every other type.
            val err = if (item is PhotoFile) {
                photoErrorIconRes
            } else {
                videoErrorIconRes
            }

            item.fileName?.let {
                if (itemImage == null) {
                    return
                }

                // While Glide requests are paused, no load starts, and the photo error drawable is
                // shown whatever the file type.
                if (Glide.with(context).isPaused) {
                    itemImage.setImageDrawable(errorDrawable)
                } else {
                    val request = if (it.startsWith("content://")) {
                        Glide.with(context)
                            .load(Uri.parse(it))
                            .error(err)
                            .placeholder(err)
                    } else {
                        Glide.with(context)
                            .load(it)
                            .error(err)
                            .placeholder(err)
                    }
                    request.into(itemImage)
                }
            }

            // The checkbox follows the adapter's enable flag: when it is false, the box is shown
            // at half opacity and cannot be toggled.
            if (checkMode) {
                checkBox.visibility = View.VISIBLE
                checkBox.isEnabled = enable
                checkBox.setAlphaExt(
                    if (enable) {
                        1f
                    } else {
                        0.5f
                    }
                )
                checkBox.setCheckStatus(item.status)
                // A new listener on each bind ties the checkbox to the item now shown, so a
                // recycled row never updates the file it showed before.
                checkBox.setOnCheckChangeListener(CheckChangeListener(item, this@RecentDeletedListAdapter))
                recoveryBtn.visibility = View.INVISIBLE
            } else {
                checkBox.visibility = View.INVISIBLE
                recoveryBtn.visibility = View.VISIBLE
            }
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            dateView.text = sdf.format(Date(item.dateModified))
            sizeView.text = FormatUtils.sINSTANCE.formatFileSize(item.size)
            if (item is VideoFile) {
                videoIcon.visibility = View.VISIBLE
                videoTimeView.text = formatDuration(item.duration)
            } else {
                videoIcon.visibility = View.GONE
                // Cleared for non-video items so a recycled row does not keep an earlier video's
                // duration.
                videoTimeView.text = ""
            }
            itemView.setOnClickListener {
                previewListener?.invoke(item)
            }

            // The long press is always consumed by returning true. If enabled, in check mode it
            // toggles the checkbox through performClick, and otherwise it passes the item to
            // longClickListener.
            itemView.setOnLongClickListener {
                if (enable) {
                    if (checkMode) {
                        checkBox.performClick()
                    } else {
                        longClickListener?.invoke(item)
                    }
                }
                true
            }

            with(ViewExpansion) {
                recoveryBtn.setUnShakeClickListener {
                    recoverListener?.invoke(item)
                }
            }
        }
    }

    /**
     * Does the same checkSet updates as the icon list's listener, but recounts no date header and
     * refreshes no rows.
     */
    internal class CheckChangeListener(
        private val file: BaseFile,
        private val adapter: RecentDeletedListAdapter
    ) : MultipleCheckBox.OnCheckChangeListener {
        override fun onChecked(status: Int) {
            file.status = status
            if (status == CheckStatus.NORMAL.value) {
                adapter.checkSet.remove(file)
            } else if (status == CheckStatus.ALL.value) {
                adapter.checkSet.add(file)
            }
            adapter.checkListener?.invoke(adapter.checkSet)
        }

        override fun fresh() {
        }
    }
}
