/*
 * Adapter for recently seen documents that shows each file read-only. The check box is hidden, a
 * tap only shows a toast saying preview is not supported, and the icon is picked from the name's
 * extension. Each row shows the text from getMimeType, which this code treats as the file name
 * throughout, and the size formatted by a shared helper.
 */
package com.dalnonia.recovery.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.search.model.DocFile;

import java.util.List;

import unnamed.FormatUtils;

/**
 * description: 历史最近列表
 */
public class DocHistoryAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {
    public DocHistoryAdapter(@Nullable List<DocFile> data) {
        super(R.layout.item_doc_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DocFile item) {
        // This layout is shared with the selectable document list, so the check box is hidden
        // here.
        helper.getView(R.id.item_doc_check).setVisibility(View.GONE);
        SearchTextView tvFileName = helper.getView(R.id.doc_item_name);
        tvFileName.setSearchText(item.getMimeType(), "");
        helper.setText(R.id.doc_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.getSize())));
        // A listener is set on every bind because the holder is reused for other rows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getContext().getString(R.string.not_support_doc_preview),Toast.LENGTH_SHORT).show();
            }
        });

        ImageView ivType = helper.getView(R.id.iv_doc_type);
        String fileName = item.getMimeType();
        // An extension is taken only when a dot exists and is not the first character, so "readme"
        // or ".txt" alone fall back to the generic icon. "Report.PDF" yields "PDF", which matches
        // the pdf icon because the comparisons ignore case.
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
            String type = fileName.substring(fileName.lastIndexOf(".") + 1);
            // Each test needs a full match, so checking docx before doc, or xlsx before xls, does
            // not change the result.
            if (type.equalsIgnoreCase("7z")) {
                ivType.setImageResource(R.mipmap.icon_7z);
            } else if (type.equalsIgnoreCase("7zip")) {
                ivType.setImageResource(R.mipmap.icon_7zip);
            } else if (type.equalsIgnoreCase("apk")) {
                ivType.setImageResource(R.mipmap.icon_apk);
            } else if (type.equalsIgnoreCase("docx")) {
                ivType.setImageResource(R.mipmap.icon_docx);
            } else if (type.equalsIgnoreCase("doc")) {
                ivType.setImageResource(R.mipmap.icon_doc);
            } else if (type.equalsIgnoreCase("epub")) {
                ivType.setImageResource(R.mipmap.icon_epub);
            } else if (type.equalsIgnoreCase("pptx")) {
                ivType.setImageResource(R.mipmap.icon_pptx);
            } else if (type.equalsIgnoreCase("ppt")) {
                ivType.setImageResource(R.mipmap.icon_ppt);
            } else if (type.equalsIgnoreCase("rtf")) {
                ivType.setImageResource(R.mipmap.icon_rtf);
            } else if (type.equalsIgnoreCase("txt")) {
                ivType.setImageResource(R.mipmap.icon_txt);
            } else if (type.equalsIgnoreCase("vcf")) {
                ivType.setImageResource(R.mipmap.icon_vcf);
            } else if (type.equalsIgnoreCase("vsd")) {
                ivType.setImageResource(R.mipmap.icon_vsd);
            } else if (type.equalsIgnoreCase("xlsx")) {
                ivType.setImageResource(R.mipmap.icon_xlsx);
            } else if (type.equalsIgnoreCase("xls")) {
                ivType.setImageResource(R.mipmap.icon_xls);
            } else if (type.equalsIgnoreCase("csv")) {
                ivType.setImageResource(R.mipmap.icon_csv);
            } else if (type.equalsIgnoreCase("pdf")) {
                ivType.setImageResource(R.mipmap.icon_pdf);
            } else if (type.equalsIgnoreCase("rar")) {
                ivType.setImageResource(R.mipmap.icon_rar);
            } else if (type.equalsIgnoreCase("zip")) {
                ivType.setImageResource(R.mipmap.icon_zip);
            } else {
                ivType.setImageResource(R.mipmap.doc_icon);
            }
        } else {
            ivType.setImageResource(R.mipmap.doc_icon);
        }
    }
}
