/*
 * Binds search-result files into a list with one row layout per item type: video rows load a Glide
 * thumbnail, document rows pick an icon from the text after the name's first dot, and every row
 * shows the name with the search key highlighted, the formatted size and a check box. Selection is
 * kept in two places, each item's status field and checkList. checkAll, unCheckAll and each row's
 * check box update both and then pass checkList to the listener. A tap sends the row's position
 * and item to the preview callback, and a long press toggles the check box.
 */
package com.dalnonia.recovery.common.adapter

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.SimpleTextView
import com.dalnonia.search.model.BaseFile
import unnamed.CheckStatus
import unnamed.FormatUtils
import unnamed.ItemType

/**
 * Each BaseFile supplies its own item type, which picks one of the layouts registered in init.
 */
class SearchListAdapter(list: MutableList<BaseFile>?) :
    BaseMultiItemQuickAdapter<BaseFile, BaseViewHolder>(list) {

    //选择的文件存放到集合里面
    private val checkList = HashSet<BaseFile>()

    //选中列表变化的回调
    private var listener: ((HashSet<BaseFile>) -> Unit)? = null

    //点击预览的回调
    private var clickPreviewListener: ((Int, BaseFile) -> Unit)? = null

    /**
     * Registers one layout per row type, and convert branches on these same three values.
     */
    init {
        addItemType(ItemType.ITEM_TYPE_VIDEO.value, R.layout.item_search_video_list)
        addItemType(ItemType.ITEM_TYPE_AUDIO.value, R.layout.item_search_audio_list)
        addItemType(ItemType.ITEM_TYPE_DOC.value, R.layout.item_search_doc_list)
    }


    /**
     * The set ignores duplicates, so calling this twice still leaves one entry per item; the
     * redraw and the listener call follow the status changes.
     */
    fun checkAll() {
        for (item in data) {
            item.status = CheckStatus.ALL.value
            checkList.add(item)
        }
        notifyDataSetChanged()
        listener?.invoke(checkList)
    }

    /**
     * Replaces the selection set only, without changing any item's status or redrawing, so the
     * caller must pass a list that matches the statuses the items already hold.
     */
    fun setCheckList(list: List<BaseFile>) {
        checkList.clear()
        checkList.addAll(list)
    }

    fun setOnCheckListChangeListener(listener: (HashSet<BaseFile>) -> Unit) {
        this.listener = listener
    }

    fun setOnItemClickPreviewListener(clickPreviewListener: (Int, BaseFile) -> Unit) {
        this.clickPreviewListener = clickPreviewListener
    }

    /**
     * Only items in data are removed, so files added through setCheckList that are not in data
     * stay in the set.
     */
    fun unCheckAll() {
        for (item in data) {
            item.status = CheckStatus.NORMAL.value
            checkList.remove(item)
        }
        notifyDataSetChanged()
        listener?.invoke(checkList)
    }

    /**
     * A null or empty key shows plain names. setKey does not redraw, so a new key appears only
     * when rows are next bound.
     */
    private var key: String? = null

    fun setKey(key: String?) {
        this.key = key
    }

    /**
     * Runs on every bind, so the click and check listeners set here replace those left by
     * whichever item used this view before.
     */
    override fun convert(helper: BaseViewHolder, item: BaseFile) {
        when (helper.itemViewType) {
            ItemType.ITEM_TYPE_VIDEO.value -> {
                // fileName is used as the image source, and a null fileName throws at the non-null
                // assertion.
                helper.getView<ImageView>(R.id.video_item_image).let { image ->
                    var path = item.fileName!!
                    if (path.startsWith("content://")) {
                        var uri = Uri.parse(path)
                        Glide.with(context)
                            .load(uri)
                            .error(R.mipmap.video_error_icon)
                            .placeholder(R.mipmap.video_error_icon)
                            .into(image)
                    } else {
                        Glide.with(context)
                            .load(path)
                            .error(R.mipmap.video_error_icon)
                            .placeholder(R.mipmap.video_error_icon)
                            .into(image)
                    }

                }
            }
            // Audio rows have no type-specific binding and get only the name, size and check box
            // steps below.
            ItemType.ITEM_TYPE_AUDIO.value -> {

            }

            ItemType.ITEM_TYPE_DOC.value -> {
                helper.getView<ImageView>(R.id.iv_doc_type).let { image ->
                    val name = item.mimeType!!
                    // The icon comes from mimeType. With no dot, or a dot at index 0, the generic
                    // icon is shown.
                    if (name.indexOf(".") == -1 || name.indexOf(".") == 0) {
                        image.setImageDrawable(icon_other)
                    } else {
                        // Takes everything after the first dot, so "report.final.pdf" gives
                        // "final.pdf", which matches no case and gets the generic icon;
                        // "Notes.TXT" gives "TXT", which matches icon_txt because case is ignored.
                        val type = name.substring(name.indexOf(".") + 1)
                        when {
                            // Each comparison is a whole-string match, so "docx" and "doc" need
                            // separate cases.
                            type.equals("7z", true) -> image.setImageDrawable(icon_7z)
                            type.equals("7zip", true) -> image.setImageDrawable(icon_7zip)
                            type.equals("apk", true) -> image.setImageDrawable(icon_apk)
                            type.equals("docx", true) -> image.setImageDrawable(icon_docx)
                            type.equals("doc", true) -> image.setImageDrawable(icon_doc)
                            type.equals("epub", true) -> image.setImageDrawable(icon_epub)
                            type.equals("pptx", true) -> image.setImageDrawable(icon_pptx)
                            type.equals("ppt", true) -> image.setImageDrawable(icon_ppt)
                            type.equals("rtf", true) -> image.setImageDrawable(icon_rtf)
                            type.equals("txt", true) -> image.setImageDrawable(icon_txt)
                            type.equals("vcf", true) -> image.setImageDrawable(icon_vcf)
                            type.equals("vsd", true) -> image.setImageDrawable(icon_vsd)
                            type.equals("xlsx", true) -> image.setImageDrawable(icon_xlsx)
                            type.equals("xls", true) -> image.setImageDrawable(icon_xls)
                            type.equals("csv", true) -> image.setImageDrawable(icon_csv)
                            type.equals("pdf", true) -> image.setImageDrawable(icon_pdf)
                            type.equals("rar", true) -> image.setImageDrawable(icon_rar)
                            type.equals("zip", true) -> image.setImageDrawable(icon_zip)
                            else -> image.setImageDrawable(icon_other)
                        }
                    }
                }
            }
        }

        //显示搜索关键字
        helper.getViewOrNull<TextView>(R.id.item_search_name)?.let {
            // Highlights only when the key is non-empty and occurs in mimeType regardless of case;
            // for example, the key "rep" passes on "Report.pdf", and TextSpanUtils then colors the
            // key in yellow.
            if (!key.isNullOrEmpty() && item.mimeType!!.contains(key!!, true)) {
                TextSpanUtils.setSpanColorText(
                    it,
                    it.context,
                    item.mimeType!!,
                    arrayOf(key!!),
                    R.color.text_yellow
                )
            } else {
                it.text = item.mimeType
            }
        }


        helper.getViewOrNull<SimpleTextView>(R.id.item_search_size)?.let {
            // Every row type uses the video size string around FormatUtils' formatted size.
            it.text = it.context.getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.size))
        }


        // The box first shows the item's stored status, and each bind replaces its listener so
        // events go to the item currently bound.
        helper.getViewOrNull<MultipleCheckBox>(R.id.item_search_check)?.let { checkBox ->
            checkBox.setCheckStatus(item.status)
            checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
                // Redraws the whole list, not just this row.
                override fun fresh() {
                    notifyDataSetChanged()
                }

                // Only NORMAL and ALL change the set; any other status is stored on the item but
                // leaves checkList as it was. The listener always receives the same set instance.
                override fun onChecked(status: Int) {
                    item.status = status
                    if (status == CheckStatus.NORMAL.value) {
                        checkList.remove(item)
                    } else if (status == CheckStatus.ALL.value) {
                        checkList.add(item)
                    }
                    listener?.invoke(checkList)
                }
            })

            // Returning true consumes the long press, so the tap listener below does not also
            // fire.
            helper.itemView.setOnLongClickListener {
                checkBox.performClick()
                true
            }
        }


        helper.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so it gives the row's current position, which
            // can be -1 while the row is being removed.
            clickPreviewListener?.let { listener -> listener.invoke(helper.adapterPosition, item) }
        }

    }
    /**
     * Each drawable is created on its first read in convert and then reused for every later row of
     * that type.
     */
    private val icon_7z by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_7z, context.theme) }
    private val icon_7zip by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_7zip, context.theme) }
    private val icon_apk by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_apk, context.theme) }
    private val icon_docx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_docx, context.theme) }
    private val icon_doc by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_doc, context.theme) }
    private val icon_epub by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_epub, context.theme) }
    private val icon_pptx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_pptx, context.theme) }
    private val icon_ppt by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_ppt, context.theme) }
    private val icon_rtf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_rtf, context.theme) }
    private val icon_txt by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_txt, context.theme) }
    private val icon_vcf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_vcf, context.theme) }
    private val icon_vsd by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_vsd, context.theme) }
    private val icon_xlsx by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_xlsx, context.theme) }
    private val icon_xls by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_xls, context.theme) }
    private val icon_csv by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_csv, context.theme) }
    private val icon_pdf by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_pdf, context.theme) }
    private val icon_rar by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_rar, context.theme) }
    private val icon_zip by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_zip, context.theme) }
    /**
     * Shown for names with no usable dot or with an extension not listed in convert.
     */
    private val icon_other by lazy { ResourcesCompat.getDrawable(context.resources, R.mipmap.doc_icon, context.theme) }
}
