/*
 * Drives a fixed three-page carousel. Every page inflates the same layout, and onBindViewHolder
 * fills the title, image and body by position. The nested holder looks up its three child views
 * once, when it is created, and binding reuses them. The item count of 3 matches the three switch
 * cases, so a new page needs both changed together.
 */
package com.dalnonia.recovery.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BaseViewHolder> {

    /**
     * Used both to inflate the page layout and to resolve the page strings.
     */
    public final Context context;

    public BannerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions 0, 1 and 2 each choose their own string and image resources. Any other
        // position would leave the recycled views untouched, but getItemCount never yields one.
        switch(position) {
            case 0:
                holder.getTitleView().setText(context.getString(R.string.enhance_preview_title1));
                // The picture is set as the background, not as the image source, so it stretches
                // to the view's bounds.
                holder.getImageView().setBackgroundResource(R.mipmap.enhance_subscribe_image1);
                holder.getContentView().setText(context.getString(R.string.enhance_preview_content1));
                break;

            case 1:
                holder.getTitleView().setText(context.getString(R.string.enhance_preview_title2));
                holder.getImageView().setBackgroundResource(R.mipmap.enhance_subscribe_image2);
                holder.getContentView().setText(context.getString(R.string.enhance_preview_content2));
                break;

            case 2:
                holder.getTitleView().setText(context.getString(R.string.enhance_preview_title3));
                holder.getImageView().setBackgroundResource(R.mipmap.enhance_subscribe_image3);
                holder.getContentView().setText(context.getString(R.string.enhance_preview_content3));
                break;
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false gives the view its layout params while leaving
        // RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, parent, false);
        Intrinsics.checkNotNull(view);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at 3 whatever the data, in step with the switch above.
        return 3;
    }

    public static final class BaseViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView contentView;
        public final ImageView imageView;
        public final TextView titleView;

        /**
         * checkNotNullExpressionValue throws if an id is missing from the layout, and each cast
         * throws if the view has the wrong type. So a bad layout fails here, not later during
         * binding.
         */
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.view = view;

            View titleView1 = view.findViewById(R.id.banner_view_title);
            Intrinsics.checkNotNullExpressionValue(titleView1, "findViewById(...)");
            titleView = (TextView) titleView1;

            View imageView1 = view.findViewById(R.id.banner_view_image);
            Intrinsics.checkNotNullExpressionValue(imageView1, "findViewById(...)");
            imageView = (ImageView) imageView1;

            View contentView1 = view.findViewById(R.id.banner_view_content);
            Intrinsics.checkNotNullExpressionValue(contentView1, "findViewById(...)");
            contentView = (TextView) contentView1;

        }

        public final TextView getContentView() {
            return contentView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }
}
