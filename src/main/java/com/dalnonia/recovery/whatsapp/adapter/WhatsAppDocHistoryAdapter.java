/*
 * Binds document files to read-only rows of the document list layout: the selection checkbox is
 * hidden, the name view shows the file's getMimeType value, and the size line shows the byte count
 * formatted through the video_size_text string; rows get no click handling.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.search.model.DocFile;

import java.util.List;

import unnamed.FormatUtils;

public class WhatsAppDocHistoryAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    public WhatsAppDocHistoryAdapter(@Nullable List<DocFile> data) {
        super(R.layout.item_doc_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DocFile doc) {
        helper.getView(R.id.item_doc_check).setVisibility(View.GONE);
        ((SearchTextView) helper.getView(R.id.doc_item_name)).setSearchText(doc.getMimeType(), "");
        helper.setText(R.id.doc_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(doc.getSize())));

    }

}
