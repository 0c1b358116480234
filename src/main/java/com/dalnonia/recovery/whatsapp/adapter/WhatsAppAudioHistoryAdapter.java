/*
 * Binds audio files to read-only rows of the audio list layout: the selection checkbox is hidden,
 * the name view shows the file's getMimeType value, the size line shows the byte count formatted
 * through the video_size_text string, and tapping a row opens the audio preview activity for that
 * file.
 */
package com.dalnonia.recovery.whatsapp.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchTextView;
import com.dalnonia.recovery.whatsapp.ui.WhatsAppAudioPreviewActivity;
import com.dalnonia.search.model.AudioFile;

import java.util.List;

import unnamed.FormatUtils;

public class WhatsAppAudioHistoryAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {

    public WhatsAppAudioHistoryAdapter(@Nullable List<AudioFile> data) {
        super(R.layout.item_audio_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final AudioFile audio) {
        helper.getView(R.id.item_audio_check).setVisibility(View.GONE);
        ((SearchTextView) helper.getView(R.id.audio_item_name)).setSearchText(audio.getMimeType(), "");
        helper.setText(R.id.audio_item_size, getContext().getString(R.string.video_size_text, FormatUtils.sINSTANCE.formatFileSize(audio.getSize())));
        // The listener is replaced on every bind because holders are recycled, so each tap opens
        // the file currently bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatsAppAudioPreviewActivity.start(getContext(), audio, true);
            }
        });
    }

}
