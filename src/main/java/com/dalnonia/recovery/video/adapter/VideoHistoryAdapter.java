/*
 * Binds VideoFile items into item_video_list rows with a Glide thumbnail, the MIME type as the
 * label and a formatted size, with the checkbox hidden. Tapping a row passes the whole list, the
 * item's position, true and the adapter's mode to the callback given at construction.
 */
package com.dalnonia.recovery.video.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SimpleTextView;
import com.dalnonia.search.model.VideoFile;

import java.util.List;

import unnamed.FormatUtils;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class VideoHistoryAdapter extends BaseQuickAdapter<VideoFile, BaseViewHolder> {

    /**
     * Passed back unchanged with every click; the adapter itself never branches on it.
     */
    public final int mode;
    /**
     * May be null, in which case tapping a row does nothing.
     */
    public final Function4<List<VideoFile>, Integer, Boolean, Integer, kotlin.Unit> clickCallback;

    @Override
    public void convert(BaseViewHolder holder, final VideoFile item) {
        ImageView imageView = (ImageView) holder.getView(R.id.video_item_image);
        String filePath = item.getFileName();

        if (StringsKt.startsWith(filePath, "content://", false)) {
            RequestBuilder uriRequest = (RequestBuilder) Glide.with(this.getContext()).load(Uri.parse(filePath)).placeholder(R.mipmap.video_error_icon);
            // The same icon serves as the placeholder while loading and as the error image if
            // loading fails.
            RequestBuilder uriRequestWithError = (RequestBuilder) uriRequest.error(R.mipmap.video_error_icon);
            uriRequestWithError.into(imageView);
        } else {
            RequestBuilder pathRequest = (RequestBuilder) Glide.with(this.getContext()).load(filePath).placeholder(R.mipmap.video_error_icon);
            RequestBuilder pathRequestWithError = (RequestBuilder) pathRequest.error(R.mipmap.video_error_icon);
            pathRequestWithError.into(imageView);
        }

        // The size label is the byte count formatted by FormatUtils and placed into the
        // video_size_text string resource.
        holder.getView(R.id.item_video_check).setVisibility(View.GONE);
        ((SimpleTextView) holder.getView(R.id.video_item_name)).setText(item.getMimeType());
        ((SimpleTextView) holder.getView(R.id.video_item_size)).setText(this.getContext().getString(R.string.video_size_text,
                FormatUtils.sINSTANCE.formatFileSize(item.getSize())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function4<List<VideoFile>, Integer, Boolean, Integer, kotlin.Unit> callback = VideoHistoryAdapter.this.clickCallback;
                if (callback != null) {
                    List data = VideoHistoryAdapter.this.getData();
                    // The position is looked up when the row is clicked rather than captured at
                    // bind time, so it follows later changes to the list.
                    int position = VideoHistoryAdapter.this.getItemPosition(item);
                    // Clicks from this adapter always pass true as the third argument.
                    Boolean isHistory = true;
                    callback.invoke(data, position, isHistory, VideoHistoryAdapter.this.mode);
                }

            }
        });
    }

    /**
     * dataList becomes the adapter's data; callback may be null.
     */
    public VideoHistoryAdapter(List<VideoFile> dataList, int mode, Function4<List<VideoFile>, Integer, Boolean, Integer, kotlin.Unit> callback) {
        super(R.layout.item_video_list, dataList);
        this.mode = mode;
        this.clickCallback = callback;
    }
}
