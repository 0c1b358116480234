/*
 * Binds keyword rows into item_keyword_list through BaseMsgAdapter. Each row shows the keyword's
 * text and an unread badge that is hidden at zero and capped at "99+".
 */
package com.dalnonia.recovery.socialapp.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.KeywordItem;

public final class KeywordListAdapter extends BaseMsgAdapter<KeywordItem> {

    public KeywordListAdapter() {
        // Passing mask 1 makes the three-argument constructor replace the predicate with null.
        this(null, 1, null);
    }

    @Override
    public void convert(BaseViewHolder holder, KeywordItem bean) {
        super.convert(holder, bean);
        ViewExtKt.setTextExt((TextView) holder.getView(R.id.item_keyword_text), bean.getKeyword());
        FrameLayout keywordUnreadLl = (FrameLayout) holder.getView(R.id.keyword_unread_ll);
        TextView keywordUnreadCount = (TextView) holder.getView(R.id.keyword_unread_count);
        // Example: a count of 0 hides the badge, 42 shows "42", and 150 shows "99+".
        if (bean.getCount() == 0) {
            ViewExtKt.gone(keywordUnreadLl);
        } else {
            ViewExtKt.visible(keywordUnreadLl);
            ViewExtKt.setTextExt(keywordUnreadCount, bean.getCount() > 99 ? "99+" : String.valueOf(bean.getCount()));
        }
    }

    /**
     * Default-argument constructor: when bit 0 of mask is set, the predicate argument is ignored
     * and null is used. The marker is never read.
     */
    public KeywordListAdapter(Function1<? super Boolean, Unit> predicate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : predicate);
    }

    public KeywordListAdapter(Function1<? super Boolean, Unit> predicate) {
        super(R.layout.item_keyword_list, predicate);
    }

}
