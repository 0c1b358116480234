/*
 * Gives typed, non-null access to the twenty-five identified views of the act_audio_list layout.
 * They are: four top ImageButtons, a MultipleCheckBox in its LinearLayout, a RecyclerView with a
 * DragScrollBar, source, time and size groups each pairing a LinearLayout, a TextView and an
 * ImageView, and several other containers, a FrameLayout and two plain Views. Instances come from
 * the inflate overloads, which all reach the library's inflateInternal with this layout, or from
 * bind over an existing tree. The subclass assigns each field exactly once in its constructor, so
 * code using them never searches the tree itself.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class ActAudioListBinding extends ViewDataBinding {

    /**
     * This field is typed only as View, so callers get no widget-specific methods from it. The
     * same holds for shadowAudio.
     */
    @NonNull
    public final View anchorFilterAudio;

    @NonNull
    public final ImageButton audioListBackBtn;

    /**
     * MultipleCheckBox here and DragScrollBar below are the app's own view classes. The layout
     * must declare exactly these types, or the subclass casts throw ClassCastException.
     */
    @NonNull
    public final MultipleCheckBox audioListCheck;

    @NonNull
    public final LinearLayout audioListCheckLl;

    @NonNull
    public final ImageButton audioListExportBtn;

    @NonNull
    public final ImageButton audioListMenuBtn;

    @NonNull
    public final RecyclerView audioListRv;

    @NonNull
    public final DragScrollBar audioListScroll;

    @NonNull
    public final ImageButton audioListSearchBtn;

    @NonNull
    public final TextView btnBottomExport;

    /**
     * The Size, Source and Time suffixes each name a trio of LinearLayout, TextView and ImageView
     * fields. When changing one group, keep its three fields together.
     */
    @NonNull
    public final ImageView ivAudioSize;

    @NonNull
    public final ImageView ivAudioSource;

    @NonNull
    public final ImageView ivAudioTime;

    @NonNull
    public final LinearLayout llFilterAudio;

    @NonNull
    public final LinearLayout llFilterAudioSize;

    @NonNull
    public final LinearLayout llFilterAudioSource;

    @NonNull
    public final LinearLayout llFilterAudioTime;

    @NonNull
    public final LinearLayout llRecover;

    @NonNull
    public final FrameLayout scanAnim;

    @NonNull
    public final LinearLayout scanTopSelectLayout;

    @NonNull
    public final View shadowAudio;

    @NonNull
    public final TextView tvAudioSize;

    @NonNull
    public final TextView tvAudioSource;

    @NonNull
    public final TextView tvAudioTime;

    @NonNull
    public final TextView tvSelectSize;

    /**
     * Parameters are in alphabetical order of field name, and the subclass casts must match them
     * position by position. Swapping two arguments of the same type would still compile but store
     * the wrong view in a field.
     */
    public ActAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View anchorFilterAudio, ImageButton audioListBackBtn, MultipleCheckBox audioListCheck,
            LinearLayout audioListCheckLl, ImageButton audioListExportBtn,
            ImageButton audioListMenuBtn, RecyclerView audioListRv, DragScrollBar audioListScroll,
            ImageButton audioListSearchBtn, TextView btnBottomExport, ImageView ivAudioSize,
            ImageView ivAudioSource, ImageView ivAudioTime, LinearLayout llFilterAudio,
            LinearLayout llFilterAudioSize, LinearLayout llFilterAudioSource,
            LinearLayout llFilterAudioTime, LinearLayout llRecover, FrameLayout scanAnim,
            LinearLayout scanTopSelectLayout, View shadowAudio, TextView tvAudioSize,
            TextView tvAudioSource, TextView tvAudioTime, TextView tvSelectSize) {
        // The local field count reaches the base class before any field is set, because Java
        // requires the super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorFilterAudio = anchorFilterAudio;
        this.audioListBackBtn = audioListBackBtn;
        this.audioListCheck = audioListCheck;
        this.audioListCheckLl = audioListCheckLl;
        this.audioListExportBtn = audioListExportBtn;
        this.audioListMenuBtn = audioListMenuBtn;
        this.audioListRv = audioListRv;
        this.audioListScroll = audioListScroll;
        this.audioListSearchBtn = audioListSearchBtn;
        this.btnBottomExport = btnBottomExport;
        this.ivAudioSize = ivAudioSize;
        this.ivAudioSource = ivAudioSource;
        this.ivAudioTime = ivAudioTime;
        this.llFilterAudio = llFilterAudio;
        this.llFilterAudioSize = llFilterAudioSize;
        this.llFilterAudioSource = llFilterAudioSource;
        this.llFilterAudioTime = llFilterAudioTime;
        this.llRecover = llRecover;
        this.scanAnim = scanAnim;
        this.scanTopSelectLayout = scanTopSelectLayout;
        this.shadowAudio = shadowAudio;
        this.tvAudioSize = tvAudioSize;
        this.tvAudioSource = tvAudioSource;
        this.tvAudioTime = tvAudioTime;
        this.tvSelectSize = tvSelectSize;
    }

    @NonNull
    public static ActAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload, so the result is never attached to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to root, so it only matters when root is
        // non-null.
        return ViewDataBinding.<ActAudioListBinding>inflateInternal(inflater, R.layout.act_audio_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false the root stays detached, and the caller must
        // add it to a hierarchy.
        return ViewDataBinding.<ActAudioListBinding>inflateInternal(inflater, R.layout.act_audio_list, null, false, component);
    }

    public static ActAudioListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActAudioListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a tree already inflated from act_audio_list without inflating it again. The cast
        // relies on the library returning this layout's binding type.
        return (ActAudioListBinding)bind(component, view, R.layout.act_audio_list);
    }
}
