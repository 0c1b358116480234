/*
 * Lists recently deleted photos and videos. Each row shows a Glide thumbnail, shows a duration
 * badge only for videos and always hides its checkbox. onCreateDefViewHolder builds the inner VH
 * class, and convert passes each item to VH.bind. A row tap sends the constructor's three-argument
 * callback the whole data list, the tapped position and TRUE. findViewHolderForFile maps a file
 * back to the holder currently showing it.
 */
package com.dalnonia.recovery.recentDelete.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.MultipleCheckBox;
import com.dalnonia.search.model.BaseFile;
import com.dalnonia.search.model.PhotoFile;
import com.dalnonia.search.model.VideoFile;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.StringCompanionObject;

public final class RecentDeletedHistoryAdapter extends BaseQuickAdapter<BaseFile, BaseViewHolder> {

    /**
     * May be null, in which case taps do nothing.
     */
    public final Function3 onItemClickCallback;

    public RecentDeletedHistoryAdapter(List<BaseFile> list, Function3<? super List<BaseFile>, ? super Integer, ? super Boolean, Unit> onItemClickCallback) {
        super(R.layout.item_icon_base_list, list);
        this.onItemClickCallback = onItemClickCallback;
    }

    /**
     * Static accessor that the inner holder uses to reach the callback at click time.
     */
    public static final Function3 getClickCallback(RecentDeletedHistoryAdapter adapter) {
        return adapter.onItemClickCallback;
    }

    /**
     * Static bridge that VH.bind uses to reach the private formatter.
     */
    public static final String formatDuration(RecentDeletedHistoryAdapter adapter, long durationMillis) {
        return adapter.formatDurationMillis(durationMillis);
    }

    /**
     * Integer division drops leftover milliseconds. Minutes come from the remainder after whole
     * hours, so they stay in 0..59. For example, 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5
     * s, giving "01:02:05". 65,000 ms has no hours and gives "01:05".
     */
    private final String formatDurationMillis(long durationMillis) {
        long totalSeconds = durationMillis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String result;
        if (hours > 0) {
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            result = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        } else {
            StringCompanionObject companion2 = StringCompanionObject.INSTANCE;
            result = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        }
        return result;
    }

    /**
     * indexOf relies on BaseFile equality. The result is null when the file is not in the data,
     * when RecyclerView has no laid-out holder at that position (for example, off screen), or when
     * that holder is not a VH.
     */
    public final BaseViewHolder findViewHolderForFile(RecyclerView recyclerView, BaseFile file) {
        VH viewHolder = null;
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(file, "file");

        int position = getData().indexOf(file);
        if (position == -1) {
            return viewHolder;
        } else {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof VH) {
                viewHolder = (VH) holder;
            }
            return viewHolder;
        }
    }

    @Override
    public VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates the same layout id passed to the constructor and wraps it in VH, which convert
        // depends on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_base_list, parent, false);
        Intrinsics.checkNotNull(view);
        return new VH(view);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseFile item) {
        // convert casts the holder to VH, which works because onCreateDefViewHolder always creates
        // VH.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((VH) holder).bind(item);
    }

    public final class VH extends BaseViewHolder {

        /**
         * Found by id without null checks, so a layout missing any of these ids makes bind throw
         * on the first access.
         */
        public final LinearLayout durationLayout;
        public final TextView durationText;
        public final MultipleCheckBox checkBox;
        public final ImageView thumbnailView;
        public final int placeholderPhotoRes;
        public final int placeholderVideoRes;

        public VH(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");


            thumbnailView = view.findViewById(R.id.base_item_image);
            durationLayout = view.findViewById(R.id.video_icon_ll);
            durationText = view.findViewById(R.id.video_icon_tv);
            checkBox = view.findViewById(R.id.item_base_check);
            placeholderPhotoRes = R.mipmap.photo_error_icon;
            placeholderVideoRes = R.mipmap.video_error_icon;

        }

        /**
         * The position is read when the click happens, so it reflects later inserts and removals.
         * It can be RecyclerView.NO_POSITION while the holder is being removed.
         */
        public static final void onItemViewClick(RecentDeletedHistoryAdapter adapter, VH vh, View view) {
            Function3 callback = getClickCallback(adapter);
            if (callback != null) {
                callback.invoke(adapter.getData(), vh.getBindingAdapterPosition(), Boolean.TRUE);
            }
        }

        public final void bind(BaseFile item) {
            Intrinsics.checkNotNullParameter(item, "item");

            // PhotoFile items use the photo icon, and any other BaseFile uses the video icon, for
            // both placeholder and error.
            int placeholderRes = (item instanceof PhotoFile ? this.placeholderPhotoRes : this.placeholderVideoRes);

            String url = item.getFileName();
            Intrinsics.checkNotNull(url);
            if (StringsKt.startsWith(url, "content://", false)) {
                Glide.with(RecentDeletedHistoryAdapter.this.getContext()).load(Uri.parse(url))
                                .placeholder(placeholderRes).error(placeholderRes).into(thumbnailView);
            } else {
                Glide.with(RecentDeletedHistoryAdapter.this.getContext()).load(url)
                                .placeholder(placeholderRes).error(placeholderRes).into(thumbnailView);
            }

            // Selection is never offered in this list, so the checkbox is always hidden.
            this.checkBox.setVisibility(View.GONE);

            // Non-video rows clear the text as well as hiding the badge, so a recycled holder does
            // not keep a previous video's duration.
            if (item instanceof VideoFile) {
                this.durationLayout.setVisibility(View.VISIBLE);
                this.durationText.setText(RecentDeletedHistoryAdapter.formatDuration(RecentDeletedHistoryAdapter.this, ((VideoFile) item).getDuration()));
            } else {
                this.durationLayout.setVisibility(View.GONE);
                this.durationText.setText("");
            }

            // The listener is replaced on every bind, so it always refers to this holder and reads
            // its position when tapped.
            View v = itemView;
            RecentDeletedHistoryAdapter adapter = RecentDeletedHistoryAdapter.this;
            v.setOnClickListener(view -> {
                onItemViewClick(adapter, this, view);
            });
        }
    }

}
