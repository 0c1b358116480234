/*
 * Gives typed access to the three identified views of the act_audio_preview layout: two
 * ImageButtons and a ViewPager2. Callers obtain an instance through the inflate overloads, which
 * all end in the library's inflateInternal with this layout, or through bind over an already
 * inflated tree. The subclass sets each field once in its constructor, so callers never look views
 * up themselves.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;

public abstract class ActAudioPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton audioPreviewBackBtn;

    @NonNull
    public final ImageButton audioPreviewExportBtn;

    @NonNull
    public final ViewPager2 vpAudioPreview;

    /**
     * Takes the views the subclass found, in alphabetical order of field name. The local field
     * count goes to the base class, which uses it to know how many observable fields it may watch.
     */
    public ActAudioPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton audioPreviewBackBtn, ImageButton audioPreviewExportBtn,
            ViewPager2 vpAudioPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioPreviewBackBtn = audioPreviewBackBtn;
        this.audioPreviewExportBtn = audioPreviewExportBtn;
        this.vpAudioPreview = vpAudioPreview;
    }

    @NonNull
    public static ActAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes to the parentless overload, so the inflated root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the result to root, which only has an effect when root is
        // non-null.
        return ViewDataBinding.<ActAudioPreviewBinding>inflateInternal(inflater, R.layout.act_audio_preview, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and attachToRoot false leave the root detached for the caller to place.
        return ViewDataBinding.<ActAudioPreviewBinding>inflateInternal(inflater, R.layout.act_audio_preview, null, false, component);
    }

    public static ActAudioPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActAudioPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a tree inflated from act_audio_preview rather than inflating again, then casts
        // the library's result to this type.
        return (ActAudioPreviewBinding)bind(component, view, R.layout.act_audio_preview);
    }
}
