/*
 * Binds a list of audio files that is mixed with ad placeholder rows. Ad rows hide the content
 * layout, show the native ad container and count ad shows and loads. File rows wire the checkbox,
 * the text fields, tap-to-preview and long-press-to-select. ItemCheckListener updates the file's
 * status and the adapter's checkSet, reports the set to checkListener, and then recomputes the
 * ALL, PART or NORMAL status of that file's day group in dateMap from the files listed in fileMap.
 */
package com.dalnonia.recovery.audio.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.googleadmob.ads.NativeAds
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.SimpleTextView
import com.dalnonia.search.model.AudioFile
import unnamed.CheckStatus
import unnamed.FormatUtils
import java.util.Date

class AudioListAdapter(data: List<AudioFile>) : BaseListAdapter<AudioFile>(data) {

    /**
     * Goes up on every bind of an ad row, so rebinding the same row counts again.
     */
    var nativeShow = 0
        private set
    /**
     * Goes up once per onAdLoaded callback from a shown native ad.
     */
    var nativeLoad = 0

    override fun convertFile(helper: BaseViewHolder, item: AudioFile) {
        val baseContentLayout = helper.getView<LinearLayout>(R.id.content_layout)
        // Visibility is set in both directions because recycled holders may have last shown the
        // other kind of row.
        if (item.isAd) {
            baseContentLayout.gone()
        } else {
            baseContentLayout.visible()
        }
        val adContainer = helper.getView<FrameLayout>(R.id.ads_layout)
        if (item.isAd) {
            adContainer.visible()
        } else {
            adContainer.gone()
        }

        // Ad rows return before the checkbox and click wiring, so a recycled row's tap and long
        // press are cleared first.
        if (item.isAd) {
            helper.itemView.setOnClickListener(null)
            helper.itemView.setOnLongClickListener(null)
            nativeShow++
            AdManager.getInstance().showScanNativeAds(
                R.layout.native_ad_rectangle_layout,
                adContainer,
                object : NativeAds.AdLoadListener {
                    override fun onAdLoaded(type: Long) {
                        nativeLoad++
                    }
                })
            return
        }
        val checkBox = helper.getView<MultipleCheckBox>(R.id.item_audio_check)
        // When selection is disabled, the checkbox stays visible at half alpha.
        checkBox.isEnabled = enable
        checkBox.setAlphaExt(if (enable) 1f else 0.5f)
        checkBox.setCheckStatus(item.status)
        checkBox.setOnCheckChangeListener(ItemCheckListener(item, this))
        helper.getView<SimpleTextView>(R.id.audio_item_name).text = item.mimeType
        helper.getView<SimpleTextView>(R.id.audio_item_size).text = FormatUtils.sINSTANCE.formatFileSize(item.size)
        helper.itemView.setOnClickListener {
            previewListener?.invoke(item)
        }
        // The long press toggles the checkbox through its own listener only when enabled. It
        // returns true either way, so no click follows.
        helper.itemView.setOnLongClickListener {
            if (enable) {
                checkBox.performClick()
            }
            true
        }
    }

    class ItemCheckListener(
        private val audioFile: AudioFile,
        private val listAdapter: AudioListAdapter
    ) :
        MultipleCheckBox.OnCheckChangeListener {
        override fun onChecked(status: Int) {
            // The yyyyMMdd day string of the modified time is the key into both fileMap and
            // dateMap.
            val key = DateFormatUtil.getStrByDate(
                "yyyyMMdd",
                Date(audioFile.dateModified)
            )
            audioFile.status = status
            // A status that is neither NORMAL nor ALL, such as PART, leaves checkSet unchanged.
            if (status == CheckStatus.NORMAL.value) {
                listAdapter.checkSet.remove(audioFile)
            } else if (status == CheckStatus.ALL.value) {
                listAdapter.checkSet.add(audioFile)
            }
            listAdapter.checkListener?.invoke(listAdapter.checkSet)

            // The !! throws if fileMap is null, and a day with no entry stops here after checkSet
            // has already been updated.
            val videos = listAdapter.fileMap!![key] ?: return
            var checkSize = 0
            for (file in videos) {
                if (file.status == CheckStatus.ALL.value) {
                    checkSize++
                }
            }
            (listAdapter.dateMap!![key])?.apply {
                if (checkSize == videos.size) {
                    this.status = CheckStatus.ALL.value
                } else if (checkSize == 0) {
                    this.status = CheckStatus.NORMAL.value
                } else {
                    this.status = CheckStatus.PART.value
                }
            }
        }

        /**
         * Rebinds every row so the changed file and group statuses are redrawn.
         */
        override fun fresh() {
            listAdapter.notifyDataSetChanged()
        }

    }
}
