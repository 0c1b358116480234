/*
 * Backs a photo preview pager on top of BasePreviewAdapter. For each non-ad entry it loads the
 * image with Glide. It then decides whether to show the mask overlay and the buy tag, using
 * hideOverlay, the base class's getPay() and the photo's flag. loadBitmap swaps in an already
 * decoded bitmap, but only in the holder the base class reports as current.
 */
package com.dalnonia.recovery.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.adapter.BasePreviewAdapter;
import com.dalnonia.recovery.common.utils.ViewExtKt;
import com.dalnonia.search.model.PhotoFile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhotoPreviewAdapter extends BasePreviewAdapter<PhotoPreviewAdapter.ViewHolder> {

    public final Context context;
    /**
     * A raw list whose entries are cast to PhotoFile at bind time, so any other element type
     * throws ClassCastException.
     */
    public final List photoList;
    /**
     * Changing this through setHideOverlay does not rebind anything. It applies only to holders
     * bound afterwards.
     */
    public boolean hideOverlay;

    public PhotoPreviewAdapter(Context context, List photoList) {
        super(context, photoList);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(photoList, "photoList");

        this.context = context;
        this.photoList = photoList;
    }

    public final void loadImage(String url, ImageView binding) {
        Intrinsics.checkNotNull(url);
        if (StringsKt.startsWith(url, "content://", false)) {
            ((RequestBuilder)
                    ((RequestBuilder) Glide.with(context).load(Uri.parse(url)).error(R.mipmap.photo_error_icon)).placeholder(R.mipmap.photo_error_icon)).into(binding);
        } else {
            ((RequestBuilder)
                    ((RequestBuilder) Glide.with(context).load(url).error(R.mipmap.photo_error_icon)).placeholder(R.mipmap.photo_error_icon)).into(binding);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base class binds first, then ad entries return at once and skip all image and
        // overlay work.
        super.onBindViewHolder(holder, position);
        if (((PhotoFile) photoList.get(position)).isAd()) {
            return;
        }
        loadImage(((PhotoFile) photoList.get(position)).getFileName(), holder.getPreviewImage());

        // For example, with hideOverlay false and getPay() false, a flagged photo shows both the
        // mask and the tag, while an unflagged one shows only the mask. If either condition is
        // true, both are hidden.
        if (hideOverlay || getPay()) {
            ViewExtKt.gone(holder.getMaskView());
            ViewExtKt.gone(holder.getBuyTagView());
        } else {
            ViewExtKt.visible(holder.getMaskView());
            ImageView buyTagView = holder.getBuyTagView();
            if (((PhotoFile) photoList.get(position)).isFlagged()) {
                ViewExtKt.visible(buyTagView);
            } else {
                ViewExtKt.gone(buyTagView);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with attachToRoot false so the pager can attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_preview, parent, false);
        Intrinsics.checkNotNull(view);
        return new ViewHolder(view);
    }

    public final void setHideOverlay(boolean hideOverlay) {
        this.hideOverlay = hideOverlay;
    }

    public static final class ViewHolder extends BasePreviewAdapter.BasePreviewHolder {

        public ImageView buyTagView;

        public ImageView maskView;

        public ImageView previewImage;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is checked for null and then cast, so a layout without these ids or view
            // types fails when the holder is built.
            View previewImage1 = itemView.findViewById(R.id.photo_preview_iv);
            Intrinsics.checkNotNullExpressionValue(previewImage1, "findViewById(...)");
            previewImage = (ImageView) previewImage1;

            View maskView1 = itemView.findViewById(R.id.photo_preview_mask);
            Intrinsics.checkNotNullExpressionValue(maskView1, "findViewById(...)");
            maskView = (ImageView) maskView1;

            View buyTagView1 = itemView.findViewById(R.id.photo_preview_buytag);
            Intrinsics.checkNotNullExpressionValue(buyTagView1, "findViewById(...)");
            buyTagView = (ImageView) buyTagView1;


        }

        public final ImageView getBuyTagView() {
            return buyTagView;
        }

        public final ImageView getMaskView() {
            return maskView;
        }

        public final ImageView getPreviewImage() {
            return previewImage;
        }
    }

    /**
     * Does nothing when getCurrentHolder returns null. Unlike loadImage, it sets no error image,
     * only a placeholder.
     */
    public final void loadBitmap(Bitmap bitmap) {
        ViewHolder currentHolder = getCurrentHolder();

        if (currentHolder != null) {
            ((RequestBuilder) Glide.with(context).load(bitmap).placeholder(R.mipmap.photo_error_icon)).into(currentHolder.getPreviewImage());
        }

    }
}
