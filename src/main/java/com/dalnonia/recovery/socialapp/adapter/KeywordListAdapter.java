package com.dalnonia.recovery.socialapp.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.ViewExtKt;

import unnamed.ConstructorMarker;
import unnamed.FilePredicate;
import unnamed.KeywordBean;

public final class KeywordListAdapter extends BaseMsgAdapter<KeywordBean> {

    public KeywordListAdapter() {
        this(null, 1, null);
    }

    @Override
    public void convert(BaseViewHolder holder, KeywordBean bean) {
        super.convert(holder, bean);
        ViewExtKt.setTextExt((TextView) holder.getView(R.id.item_keyword_text), bean.getText());
        FrameLayout keywordUnreadLl = (FrameLayout) holder.getView(R.id.keyword_unread_ll);
        TextView keywordUnreadCount = (TextView) holder.getView(R.id.keyword_unread_count);
        // A zero count hides the whole badge instead of showing "0".
        if (bean.getUnreadCount() == 0) {
            ViewExtKt.gone(keywordUnreadLl);
        } else {
            ViewExtKt.visible(keywordUnreadLl);
            // Counts above 99 show as "99+", so 150 reads "99+" and 42 reads "42".
            ViewExtKt.setTextExt(keywordUnreadCount, bean.getUnreadCount() > 99 ? "99+" : String.valueOf(bean.getUnreadCount()));
        }
    }

    /**
     * Bit 1 of mask means "predicate not given", so it is replaced by null.
     */
    public KeywordListAdapter(FilePredicate predicate, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? null : predicate);
    }

    public KeywordListAdapter(FilePredicate predicate) {
        super(R.layout.item_keyword_list, predicate);
    }

}
