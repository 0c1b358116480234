/*
 * Binds a plain list of video rows, each with a thumbnail, a name label and a formatted size, and
 * hides the check box. A tap on a row opens WhatsAppVideoPreviewActivity for that item; this
 * adapter keeps no selection state.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.recovery.whatsapp.ui.WhatsAppVideoPreviewActivity;
import com.dalnonia.search.model.VideoFile;

import java.util.List;

import unnamed.DurationFormatter;
import unnamed.FormatUtils;
import com.bumptech.glide.Glide;

/**
 * whatsapp video history adapter.
 */
public class WhatsAppVideoHistoryAdapter extends BaseQuickAdapter<VideoFile, BaseViewHolder> {

    public WhatsAppVideoHistoryAdapter(@Nullable List<VideoFile> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final VideoFile item) {
        // image view.
        ImageView thumbnailView = helper.getView(R.id.video_item_image);
        // Both branches set the scale type because a recycled view keeps the one from its previous
        // item: CENTER draws the image unscaled, and FIT_CENTER scales it to fit.
        if (DurationFormatter.shouldCenter(item.getFileName())) {
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The thumbnail comes from the file path, with the same icon shown while loading and on
        // failure.
        Glide
                .with(getContext())
                .load(item.getFileName())
                .error(R.mipmap.video_error_icon)
                .placeholder(R.mipmap.video_error_icon)
                .into(thumbnailView);

        // check box.
        helper.getView(R.id.item_video_check).setVisibility(View.GONE);

        // video name
        SearchTextView videoNameText = helper.getView(R.id.video_item_name);
        videoNameText.setSearchText(item.getMimeType(), "");

        // video size
        helper.setText(R.id.video_item_size,
                this.getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(item.getSize())));

        // Set on every bind so a recycled row opens the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatsAppVideoPreviewActivity.launch(getContext(), item, true);
            }
        });
    }

}
