package com.dalnonia.recovery.video.adapter

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.googleadmob.ads.NativeAds
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.SimpleTextView
import com.dalnonia.search.model.VideoFile
import unnamed.FormatUtils

/**
 * Rows of scanned videos: thumbnail, name, size and check box; entries flagged as ads show a native
 * ad instead.
 */
class VideoListAdapter(data: MutableList<VideoFile>) : BaseListAdapter<VideoFile>(data) {

    var nativeShow = 0
        private set
    var nativeLoad = 0

    override fun convertFile(holder: BaseViewHolder, item: VideoFile) {
        val contentLayout = holder.getView<View>(R.id.content_layout)
        val adsLayout = holder.getView<FrameLayout>(R.id.ads_layout)
        if (item.isAd) {
            contentLayout.gone()
            adsLayout.visible()
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            nativeShow++
            AdManager.getInstance().showScanNativeAds(R.layout.native_ad_rectangle_layout, adsLayout, object : NativeAds.AdLoadListener {
                override fun onAdLoaded(seconds: Long) {
                    nativeLoad++
                }
            })
            return
        }
        contentLayout.visible()
        adsLayout.gone()
        val path = item.fileName.orEmpty()
        Glide.with(context).load(if (path.startsWith("content://")) Uri.parse(path) else path)
            .placeholder(R.mipmap.video_error_icon).error(R.mipmap.video_error_icon)
            .into(holder.getView<ImageView>(R.id.video_item_image))
        holder.getView<SimpleTextView>(R.id.video_item_name).text = item.mimeType
        holder.getView<SimpleTextView>(R.id.video_item_size).text =
            context.getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.size))
        val checkBox = holder.getView<MultipleCheckBox>(R.id.item_video_check)
        checkBox.isEnabled = enable
        checkBox.setAlphaExt(if (enable) 1f else 0.5f)
        checkBox.setCheckStatus(item.status)
        checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                onFileChecked(item, status)
            }

            override fun fresh() {
                notifyDataSetChanged()
            }
        })
        holder.itemView.setOnClickListener { previewListener?.invoke(item) }
        holder.itemView.setOnLongClickListener {
            if (enable) checkBox.performClick()
            true
        }
    }
}
