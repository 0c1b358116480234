/*
 * Gives typed access to the four identified views of the act_audio_history layout: a back
 * ImageButton, a path TextView, a RecyclerView and its DragScrollBar. A caller gets an instance in
 * one of two ways. The inflate overloads all end in the library's inflateInternal with this same
 * layout resource, while bind wraps a view tree that already exists. The concrete subclass assigns
 * every field once in its constructor, so after either call the views can be read directly, with
 * no view lookups.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;

public abstract class ActAudioHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton audioHistoryBackBtn;

    @NonNull
    public final RecyclerView audioHistoryRv;

    @NonNull
    public final DragScrollBar audioHistoryScroll;

    @NonNull
    public final TextView pathText;

    /**
     * Receives views the subclass has already found. The local field count tells the base class
     * how many observable fields this binding may watch.
     */
    public ActAudioHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton audioHistoryBackBtn, RecyclerView audioHistoryRv,
            DragScrollBar audioHistoryScroll, TextView pathText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioHistoryBackBtn = audioHistoryBackBtn;
        this.audioHistoryRv = audioHistoryRv;
        this.audioHistoryScroll = audioHistoryScroll;
        this.pathText = pathText;
    }

    @NonNull
    public static ActAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the process-wide default component, which may be null, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAudioHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent container, through the component-taking overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to the given parent, so it only has effect when
        // root is non-null.
        return ViewDataBinding.<ActAudioHistoryBinding>inflateInternal(inflater, R.layout.act_audio_history, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached, so the caller
        // must add it to a hierarchy itself.
        return ViewDataBinding.<ActAudioHistoryBinding>inflateInternal(inflater, R.layout.act_audio_history, null, false, component);
    }

    public static ActAudioHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActAudioHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree inflated from act_audio_history without inflating again. The cast
        // relies on the library returning this layout's binding type.
        return (ActAudioHistoryBinding)bind(component, view, R.layout.act_audio_history);
    }
}
