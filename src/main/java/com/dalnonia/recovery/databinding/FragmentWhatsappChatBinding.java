/*
 * Gives typed, final access to the thirteen id-bearing views of fragment_whatsapp_chat: one
 * ImageButton, one ImageView, three LinearLayouts and eight TextViews. Every factory resolves
 * through ViewDataBinding with R.layout.fragment_whatsapp_chat, and
 * FragmentWhatsappChatBindingImpl hands the views to the constructor in parameter order. Overloads
 * without a component use DataBindingUtil's default one.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

/**
 * Abstract, so callers hold this type while lookup and rebind bookkeeping stay in the subclass.
 */
public abstract class FragmentWhatsappChatBinding extends ViewDataBinding {
    /**
     * Every field is final and set only by the constructor, so each keeps pointing to the same
     * view.
     */
    @NonNull
    public final ImageButton btnChatBack;
    @NonNull
    public final LinearLayout btnToDecrypt;
    @NonNull
    public final TextView chatTitleTv;
    @NonNull
    public final ImageView ivChatEmpty;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvBackupGuide;
    @NonNull
    public final TextView tvBackupSize;
    @NonNull
    public final TextView tvBackupTime;
    @NonNull
    public final TextView tvBackupTutorial;
    @NonNull
    public final TextView tvChatTitle;
    @NonNull
    public final TextView tvToHistory;
    @NonNull
    public final LinearLayout viewChatEmpty;
    @NonNull
    public final LinearLayout viewChatExist;

    /**
     * Parameter order is alphabetical by field name, and the subclass must follow it exactly.
     * Eight parameters are TextViews, so titleTv and tvChatTitle, for instance, could be swapped
     * without a compile error.
     */
    public FragmentWhatsappChatBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, ImageButton btnChatBack,
                                        LinearLayout btnToDecrypt, TextView chatTitleTv,
                                        ImageView ivChatEmpty, TextView titleTv,
                                        TextView tvBackupGuide, TextView tvBackupSize,
                                        TextView tvBackupTime, TextView tvBackupTutorial,
                                        TextView tvChatTitle, TextView tvToHistory,
                                        LinearLayout viewChatEmpty, LinearLayout viewChatExist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChatBack = btnChatBack;
        this.btnToDecrypt = btnToDecrypt;
        this.chatTitleTv = chatTitleTv;
        this.ivChatEmpty = ivChatEmpty;
        this.titleTv = titleTv;
        this.tvBackupGuide = tvBackupGuide;
        this.tvBackupSize = tvBackupSize;
        this.tvBackupTime = tvBackupTime;
        this.tvBackupTutorial = tvBackupTutorial;
        this.tvChatTitle = tvChatTitle;
        this.tvToHistory = tvToHistory;
        this.viewChatEmpty = viewChatEmpty;
        this.viewChatExist = viewChatExist;
    }

    /**
     * root gives layout params to the inflated view and receives it as a child only when
     * attachToRoot is true.
     */
    @NonNull
    public static FragmentWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the view is neither attached nor given parent layout params.
     */
    @NonNull
    public static FragmentWhatsappChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view inflated from fragment_whatsapp_chat rather than inflating again.
     */
    public static FragmentWhatsappChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Three-argument inflation delegates here; the type argument only sets the cast of the
        // result.
        return ViewDataBinding.<FragmentWhatsappChatBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_chat, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as above, with a null root and attachToRoot false.
        return ViewDataBinding.<FragmentWhatsappChatBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_chat, null, false, component);
    }

    @Deprecated
    public static FragmentWhatsappChatBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library picks the binding class from the layout id, so the cast matches views of
        // this layout.
        return (FragmentWhatsappChatBinding)bind(component, view, R.layout.fragment_whatsapp_chat);
    }
}
