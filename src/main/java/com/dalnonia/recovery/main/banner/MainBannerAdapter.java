/*
 * Shows a banner list with two row layouts, picked by each item's view type (0 or 1), and makes
 * only type-1 rows clickable. A click first logs an analytics event under "Main", then runs the
 * optional callback stored in clickListener. The callback is read when the click happens, so a
 * listener set after binding still works.
 */
package com.dalnonia.recovery.main.banner;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.event.EventUtils;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BannerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainBannerAdapter extends BaseMultiItemQuickAdapter<BannerItem, BaseViewHolder> {

    public Function0<Unit> clickListener;

    /**
     * Each addItemType call links a view type to a layout, so every BannerItem in data must report
     * type 0 or 1.
     */
    public MainBannerAdapter(List data) {
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");

        addItemType(0, R.layout.fragment_banner_item0);
        addItemType(1, R.layout.fragment_banner_item1);
    }

    /**
     * The click lambda calls this static helper. The app context must be non-null, because
     * checkNotNull throws before the event is logged or the listener runs.
     */
    public static final void handleBannerClick(MainBannerAdapter adapter, View view) {
        EventUtils utils = EventUtils.INSTANCE;
        Context context = AppContextHolder.getInstance().getContext();
        Intrinsics.checkNotNull(context);
        utils.logEventNew(context, "Main", "Click_ChristmasEventBanner", "", null);
        // When no listener is set, the click is still logged and nothing else happens.
        Function0 listener = adapter.clickListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BannerItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        // Type-0 rows get no listener, and holders are recycled per view type, so they never
        // become clickable.
        if (holder.getItemViewType() == 1) {
            holder.itemView.setOnClickListener(view -> handleBannerClick(this, view));
        }
    }

    public final void setClickListener(Function0<Unit> listener) {
        this.clickListener = listener;
    }
}
