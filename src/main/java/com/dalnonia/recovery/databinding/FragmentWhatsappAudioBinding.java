/*
 * Exposes every id-bearing view of the fragment_whatsapp_audio layout as a typed, final field:
 * four ImageButtons, three TextViews, two LinearLayouts, a FrameLayout, a RecyclerView, and the
 * app's own MultipleCheckBox and DragScrollBar. Every static factory ends in one of two
 * ViewDataBinding helpers keyed by R.layout.fragment_whatsapp_audio. Those helpers return
 * FragmentWhatsappAudioBindingImpl, which builds the view array and calls this class's
 * constructor. The short overloads differ from the ones marked deprecated only in supplying
 * DataBindingUtil's default component.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

/**
 * Kept abstract, so instances come only through the factories below; the view lookup and rebind
 * bookkeeping live in the subclass.
 */
public abstract class FragmentWhatsappAudioBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and never reassigned, so a reference
     * read from it stays the same view for the binding's life.
     */
    @NonNull
    public final TextView btnBottomExport;
    @NonNull
    public final LinearLayout llRecover;
    @NonNull
    public final FrameLayout scanAnim;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvSelectSize;
    @NonNull
    public final ImageButton whatsappAudioListBackBtn;
    @NonNull
    public final MultipleCheckBox whatsappAudioListCheck;
    @NonNull
    public final LinearLayout whatsappAudioListCheckLl;
    @NonNull
    public final ImageButton whatsappAudioListExportBtn;
    @NonNull
    public final ImageButton whatsappAudioListMenuBtn;
    @NonNull
    public final RecyclerView whatsappAudioListRv;
    @NonNull
    public final DragScrollBar whatsappAudioListScroll;
    @NonNull
    public final ImageButton whatsappAudioListSearchBtn;

    /**
     * Parameters follow the fields in alphabetical order, and the subclass must pass views in
     * exactly this order. Several share a type, so swapping titleTv and tvSelectSize would compile
     * and wire the wrong TextView. _localFieldCount is how many observable fields the superclass
     * tracks.
     */
    public FragmentWhatsappAudioBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, TextView btnBottomExport, LinearLayout llRecover,
                                         FrameLayout scanAnim, TextView titleTv, TextView tvSelectSize,
                                         ImageButton whatsappAudioListBackBtn, MultipleCheckBox whatsappAudioListCheck,
                                         LinearLayout whatsappAudioListCheckLl, ImageButton whatsappAudioListExportBtn,
                                         ImageButton whatsappAudioListMenuBtn, RecyclerView whatsappAudioListRv,
                                         DragScrollBar whatsappAudioListScroll,
                                         ImageButton whatsappAudioListSearchBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBottomExport = btnBottomExport;
        this.llRecover = llRecover;
        this.scanAnim = scanAnim;
        this.titleTv = titleTv;
        this.tvSelectSize = tvSelectSize;
        this.whatsappAudioListBackBtn = whatsappAudioListBackBtn;
        this.whatsappAudioListCheck = whatsappAudioListCheck;
        this.whatsappAudioListCheckLl = whatsappAudioListCheckLl;
        this.whatsappAudioListExportBtn = whatsappAudioListExportBtn;
        this.whatsappAudioListMenuBtn = whatsappAudioListMenuBtn;
        this.whatsappAudioListRv = whatsappAudioListRv;
        this.whatsappAudioListScroll = whatsappAudioListScroll;
        this.whatsappAudioListSearchBtn = whatsappAudioListSearchBtn;
    }

    /**
     * When attachToRoot is false, root only supplies layout params for the inflated view, as with
     * LayoutInflater.
     */
    @NonNull
    public static FragmentWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root view has no parent layout params
     * until a container adds it.
     */
    @NonNull
    public static FragmentWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentWhatsappAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both the three-argument and four-argument inflation end here; the type argument only
        // fixes the cast of the library's result.
        return ViewDataBinding.<FragmentWhatsappAudioBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_audio, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentWhatsappAudioBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_audio, null, false, component);
    }

    @Deprecated
    public static FragmentWhatsappAudioBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds for a view inflated from fragment_whatsapp_audio, because the library
        // picks the binding class from the layout id.
        return (FragmentWhatsappAudioBinding)bind(component, view, R.layout.fragment_whatsapp_audio);
    }
}
