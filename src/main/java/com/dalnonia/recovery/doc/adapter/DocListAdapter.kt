/*
 * Binds the rows of a document list that mixes file entries with native ad slots. For each row,
 * convertFile either hands the ad container to AdManager or fills in a type icon, checkbox, name
 * and size for a DocFile. Checking a file updates the shared checkSet, then counts the checked
 * files in that day's fileMap list to set the status of the matching dateMap group. The enable
 * flag, the listeners, checkSet and both maps are inherited from BaseListAdapter.
 */
package com.dalnonia.recovery.doc.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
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
import com.dalnonia.search.model.DocFile
import unnamed.CheckStatus
import unnamed.FormatUtils
import java.util.Date

class DocListAdapter(data: MutableList<DocFile>) : BaseListAdapter<DocFile>(data) {
    /**
     * Each icon is loaded from context only when a row first needs it, and then one drawable
     * instance is reused for every row of that type.
     */
    val icon_7z by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_7z, context.theme) }
    val icon_7zip by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_7zip, context.theme) }
    val icon_apk by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_apk, context.theme) }
    val icon_doc by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_doc, context.theme) }
    val icon_docx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_docx, context.theme) }
    val icon_epub by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_epub, context.theme) }
    val icon_pptx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_pptx, context.theme) }
    val icon_ppt by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_ppt, context.theme) }
    val icon_rtf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_rtf, context.theme) }
    val icon_txt by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_txt, context.theme) }
    val icon_vcf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_vcf, context.theme) }
    val icon_vsd by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_vsd, context.theme) }
    val icon_xlsx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_xlsx, context.theme) }
    val icon_xls by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_xls, context.theme) }
    val icon_csv by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_csv, context.theme) }
    val icon_pdf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_pdf, context.theme) }
    val icon_rar by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_rar, context.theme) }
    val icon_zip by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_zip, context.theme) }
    /**
     * Fallback icon for names with no usable extension or an extension not listed below.
     */
    val icon_other by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.doc_icon, context.theme) }

    /**
     * Both counters are raised on every bind, so a rebind of the same ad row counts again. adCount
     * counts ad requests and nativeLoad counts successful loads.
     */
    var adCount = 0
    var nativeLoad = 0

    override fun convertFile(holder: BaseViewHolder, item: DocFile) {

        // Holders are recycled between ad and file rows, so both containers get their visibility
        // set on every bind; otherwise a reused holder could keep the other row kind's layout.
        var contentLayout = holder.getView<LinearLayout>(R.id.content_layout)
        if (item.isAd) {
            contentLayout.gone()
        } else {
            contentLayout.visible()
        }

        var adsLayout = holder.getView<FrameLayout>(R.id.ads_layout)
        if (item.isAd) {
            adsLayout.visible()
        } else {
            adsLayout.gone()
        }

        if (item.isAd) {
            // Clears the handlers a recycled file row may have left, so tapping an ad slot does
            // not preview or check a file.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            adCount++
            AdManager.getInstance().showScanNativeAds(
                R.layout.native_ad_rectangle_layout,
                adsLayout,
                object : NativeAds.AdLoadListener {
                    override fun onAdLoaded(adEcpm: Long) {
                        nativeLoad++
                    }
                })
        } else {
            val iconView = holder.getView<ImageView>(R.id.iv_doc_type)
            // A null mimeType ends binding here, before the checkbox, texts and click handlers are
            // set.
            val name = item.mimeType ?: return
            // Only the first dot splits the text: "a.tar.gz" gives "tar.gz", which falls to the
            // fallback icon. A leading dot as in ".txt" (index 0) or no dot (-1) also uses the
            // fallback.
            val indexType = name.indexOf(".")
            if (indexType != -1 && indexType != 0) {
                // Each branch value is type when the predicate holds and null otherwise, so a
                // branch matches only on a case-insensitive hit. For example, "Report.PDF" gives
                // "PDF" and picks icon_pdf. Because every match is exact, the docx/doc and
                // xlsx/xls order does not matter.
                when (val type = name.substring(indexType + 1)) {
                    type.takeIf { type.equals("7z", ignoreCase = true) } -> iconView.setImageDrawable(icon_7z)
                    type.takeIf { type.equals("7zip", ignoreCase = true) } -> iconView.setImageDrawable(icon_7zip)
                    type.takeIf { type.equals("apk", ignoreCase = true) } -> iconView.setImageDrawable(icon_apk)
                    type.takeIf { type.equals("docx", ignoreCase = true) } -> iconView.setImageDrawable(icon_docx)
                    type.takeIf { type.equals("doc", ignoreCase = true) } -> iconView.setImageDrawable(icon_doc)
                    type.takeIf { type.equals("epub", ignoreCase = true) } -> iconView.setImageDrawable(icon_epub)
                    type.takeIf { type.equals("pptx", ignoreCase = true) } -> iconView.setImageDrawable(icon_pptx)
                    type.takeIf { type.equals("ppt", ignoreCase = true) } -> iconView.setImageDrawable(icon_ppt)
                    type.takeIf { type.equals("rtf", ignoreCase = true) } -> iconView.setImageDrawable(icon_rtf)
                    type.takeIf { type.equals("txt", ignoreCase = true) } -> iconView.setImageDrawable(icon_txt)
                    type.takeIf { type.equals("vcf", ignoreCase = true) } -> iconView.setImageDrawable(icon_vcf)
                    type.takeIf { type.equals("vsd", ignoreCase = true) } -> iconView.setImageDrawable(icon_vsd)
                    type.takeIf { type.equals("xlsx", ignoreCase = true) } -> iconView.setImageDrawable(icon_xlsx)
                    type.takeIf { type.equals("xls", ignoreCase = true) } -> iconView.setImageDrawable(icon_xls)
                    type.takeIf { type.equals("csv", ignoreCase = true) } -> iconView.setImageDrawable(icon_csv)
                    type.takeIf { type.equals("pdf", ignoreCase = true) } -> iconView.setImageDrawable(icon_pdf)
                    type.takeIf { type.equals("rar", ignoreCase = true) } -> iconView.setImageDrawable(icon_rar)
                    type.takeIf { type.equals("zip", ignoreCase = true) } -> iconView.setImageDrawable(icon_zip)
                    else -> iconView.setImageDrawable(icon_other)
                }
            } else {
                iconView.setImageDrawable(icon_other)
            }

            val checkBox: MultipleCheckBox = holder.getView(R.id.item_doc_check)
            // When selection is off, the box is disabled and drawn at half opacity.
            checkBox.isEnabled = enable
            checkBox.setAlphaExt(if (enable) 1f else 0.5f)
            checkBox.setCheckStatus(item.status)
            checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
                override fun onChecked(status: Int) {
                    item.status = status
                    // Only NORMAL and ALL change checkSet. Any other status, such as PART, leaves
                    // the set as it is.
                    if (status == CheckStatus.NORMAL.value) {
                        checkSet.remove(item)
                    } else if (status == CheckStatus.ALL.value) {
                        checkSet.add(item)
                    }
                    // The listener receives the live set, not a copy.
                    checkListener?.invoke(checkSet)
                    // update the check status of the item's date group
                    val key =  DateFormatUtil.getStrByDate("yyyyMMdd", Date(item.dateModified))

                    // If fileMap or dateMap is null, the group status is left unchanged.
                    fileMap?.forEach { entry ->
                        if (entry.key.equals(key)) {
                            val fileList = entry.value as MutableList<DocFile>
                            var calCheck = 0
                            fileList.forEach {
                                if (it.status == CheckStatus.ALL.value) {
                                    calCheck++
                                }
                            }
                            dateMap?.forEach { entryGroup ->
                                if (entryGroup.key.equals(key)) {
                                    // Example: 3 files in the day and 2 checked gives PART; 0
                                    // gives NORMAL; 3 gives ALL. An empty list also gives NORMAL,
                                    // because the zero test comes first.
                                    entryGroup.value.status = if ((calCheck == 0)) {
                                        CheckStatus.NORMAL.value
                                    } else if (calCheck == fileList.size) {
                                        CheckStatus.ALL.value
                                    } else {
                                        CheckStatus.PART.value
                                    }
                                }
                            }
                        }
                    }
                }

                override fun fresh() {
                    // Rebinds every row so that group headers and other checkboxes show the new
                    // statuses.
                    notifyDataSetChanged()
                }
            })
            // The same mimeType text that supplied the extension is shown as the visible name.
            holder.getView<SimpleTextView>(R.id.doc_item_name).text = item.mimeType

            holder.getView<SimpleTextView>(R.id.doc_item_size).text = FormatUtils.sINSTANCE.formatFileSize(item.size)
            holder.itemView.setOnClickListener {
                previewListener?.invoke(item)
            }
            holder.itemView.setOnLongClickListener {
                // Returning true consumes the long press, so no ordinary click (preview) follows
                // it. When enabled, it acts as a tap on the checkbox and goes through the same
                // onChecked path.
                if (enable) checkBox.performClick()
                true
            }
        }
    }

}
