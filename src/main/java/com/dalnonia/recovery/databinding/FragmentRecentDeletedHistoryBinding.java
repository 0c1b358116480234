/*
 * Holds typed references to the five views of the fragment_recent_deleted_history layout: a text
 * view, an image button, a RecyclerView, a DragScrollBar and a media3 PlayerView. Static entry
 * points either inflate that layout or wrap a view tree already inflated from it. Each overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated counterpart. That counterpart casts the result of the base class's bind or
 * inflateInternal to this type. The fields are final and set once in the constructor, so a
 * subclass must supply every view when it is created.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;

public abstract class FragmentRecentDeletedHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView pathText;

    @NonNull
    public final ImageButton recentDeletedHistoryBackBtn;

    @NonNull
    public final RecyclerView recentDeletedHistoryRv;

    @NonNull
    public final DragScrollBar recentDeletedHistoryScroll;

    @NonNull
    public final PlayerView topPlayerView;

    /**
     * The local field count sizes the base class's table of observed fields, and the remaining
     * parameters are the views in the order the fields are declared.
     */
    public FragmentRecentDeletedHistoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView pathText, ImageButton recentDeletedHistoryBackBtn,
            RecyclerView recentDeletedHistoryRv, DragScrollBar recentDeletedHistoryScroll,
            PlayerView topPlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pathText = pathText;
        this.recentDeletedHistoryBackBtn = recentDeletedHistoryBackBtn;
        this.recentDeletedHistoryRv = recentDeletedHistoryRv;
        this.recentDeletedHistoryScroll = recentDeletedHistoryScroll;
        this.topPlayerView = topPlayerView;
    }

    public static FragmentRecentDeletedHistoryBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from fragment_recent_deleted_history instead of
        // inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecentDeletedHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecentDeletedHistoryBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentRecentDeletedHistoryBinding) bind(bindingComponent, view, R.layout.fragment_recent_deleted_history);
    }

    @Deprecated
    @NonNull
    public static FragmentRecentDeletedHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // With attachToRoot false the parent only lends layout parameters, and the caller must add
        // the returned root view itself.
        return (FragmentRecentDeletedHistoryBinding) inflateInternal(inflater, R.layout.fragment_recent_deleted_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecentDeletedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecentDeletedHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves the new root without parent layout
        // parameters and attached nowhere.
        return (FragmentRecentDeletedHistoryBinding) inflateInternal(inflater, R.layout.fragment_recent_deleted_history, null, false, bindingComponent);
    }
}
