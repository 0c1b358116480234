/*
 * Holds typed references to the five views of the fragment_recycle_bin_history layout: a text
 * view, an image button, a RecyclerView, a DragScrollBar and a PlayerView. Static methods inflate
 * the layout or wrap a view tree inflated from it. Overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated versions, which cast the base
 * class's result to this type. Every field is final and filled only by the constructor.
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

public abstract class FragmentRecycleBinHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView pathText;

    @NonNull
    public final ImageButton recycleBinHistoryBackBtn;

    @NonNull
    public final RecyclerView recycleBinHistoryRv;

    @NonNull
    public final DragScrollBar recycleBinHistoryScroll;

    @NonNull
    public final PlayerView topPlayerView;

    /**
     * Views arrive in field declaration order after the local field count, and each one is stored
     * once and never reassigned.
     */
    public FragmentRecycleBinHistoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView pathText, ImageButton recycleBinHistoryBackBtn,
            RecyclerView recycleBinHistoryRv, DragScrollBar recycleBinHistoryScroll,
            PlayerView topPlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pathText = pathText;
        this.recycleBinHistoryBackBtn = recycleBinHistoryBackBtn;
        this.recycleBinHistoryRv = recycleBinHistoryRv;
        this.recycleBinHistoryScroll = recycleBinHistoryScroll;
        this.topPlayerView = topPlayerView;
    }

    public static FragmentRecycleBinHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecycleBinHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecycleBinHistoryBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Binds views inflated from fragment_recycle_bin_history; the base class returns the
        // binding for that layout, which is then cast to this type.
        return (FragmentRecycleBinHistoryBinding) bind(bindingComponent, view, R.layout.fragment_recycle_bin_history);
    }

    @Deprecated
    @NonNull
    public static FragmentRecycleBinHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new root is added to the given parent or only takes
        // that parent's layout parameters.
        return (FragmentRecycleBinHistoryBinding) inflateInternal(inflater, R.layout.fragment_recycle_bin_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecycleBinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecycleBinHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent is given, so the root is neither attached nor given parent layout parameters.
        return (FragmentRecycleBinHistoryBinding) inflateInternal(inflater, R.layout.fragment_recycle_bin_history, null, false, bindingComponent);
    }
}
