/*
 * Binds photo files to read-only thumbnail cells: Glide loads the image from the file's
 * getFileName value, the selection checkbox and buy tag are hidden, and tapping a cell opens the
 * photo preview activity for that photo.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.whatsapp.ui.WhatsAppPhotoPreviewActivity;
import com.dalnonia.search.model.PhotoFile;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class WhatsAppPhotoHistoryAdapter extends BaseQuickAdapter<PhotoFile, BaseViewHolder> {

    public WhatsAppPhotoHistoryAdapter(@Nullable List<PhotoFile> data) {
        super(R.layout.item_photo_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final PhotoFile photo) {
        // The same icon serves as placeholder while loading and as the image when loading fails,
        // so a recycled cell shows the icon rather than its previous photo until the new one
        // arrives.
        ImageView image = helper.getView(R.id.item_image);
        ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(photo.getFileName())
                .error(R.mipmap.photo_error_icon))
                .placeholder(R.mipmap.photo_error_icon))
                .into(image);
        helper.getView(R.id.item_photo_check).setVisibility(View.GONE);
        helper.getView(R.id.item_photo_buytag).setVisibility(View.GONE);
        // Replaced on every bind, so a recycled cell opens the photo it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatsAppPhotoPreviewActivity.launch(getContext(), photo, true);
            }
        });
    }

}
