/*
 * Gives typed, final access to the seven id-bearing views of the fragment_whatsapp layout: one
 * ImageButton, two LinearLayouts and four TextViews. The static factories all resolve through
 * ViewDataBinding with R.layout.fragment_whatsapp, and FragmentWhatsappBindingImpl supplies the
 * views to the constructor. Overloads without a component argument pass DataBindingUtil's default
 * one.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

/**
 * Abstract, so callers hold this type while the subclass does the view lookup and rebind
 * bookkeeping.
 */
public abstract class FragmentWhatsappBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnChooseBack;
    @NonNull
    public final LinearLayout btnRecoveryAttach;
    @NonNull
    public final LinearLayout btnRecoveryChat;
    @NonNull
    public final TextView content1Tv;
    @NonNull
    public final TextView recoveryAttachmentTv;
    @NonNull
    public final TextView recoveryMessageTv;
    @NonNull
    public final TextView tvToHistory;

    /**
     * Views arrive in alphabetical field order. btnRecoveryAttach and btnRecoveryChat are both
     * LinearLayouts and four TextViews follow, so an ordering slip in the subclass compiles but
     * binds the wrong view.
     */
    public FragmentWhatsappBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, ImageButton btnChooseBack,
                                    LinearLayout btnRecoveryAttach, LinearLayout btnRecoveryChat,
                                    TextView content1Tv, TextView recoveryAttachmentTv,
                                    TextView recoveryMessageTv, TextView tvToHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChooseBack = btnChooseBack;
        this.btnRecoveryAttach = btnRecoveryAttach;
        this.btnRecoveryChat = btnRecoveryChat;
        this.content1Tv = content1Tv;
        this.recoveryAttachmentTv = recoveryAttachmentTv;
        this.recoveryMessageTv = recoveryMessageTv;
        this.tvToHistory = tvToHistory;
    }

    /**
     * root supplies layout params, and the inflated view becomes its child only when attachToRoot
     * is true.
     */
    @NonNull
    public static FragmentWhatsappBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * There is no parent, so nothing is attached and no parent layout params apply.
     */
    @NonNull
    public static FragmentWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from fragment_whatsapp rather than inflating again.
     */
    public static FragmentWhatsappBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The three-argument overload delegates to this path; the type argument only sets the cast
        // of the result.
        return ViewDataBinding.<FragmentWhatsappBinding>inflateInternal(inflater, R.layout.fragment_whatsapp, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWhatsappBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as above, with a null root and attachToRoot false.
        return ViewDataBinding.<FragmentWhatsappBinding>inflateInternal(inflater, R.layout.fragment_whatsapp, null, false, component);
    }

    @Deprecated
    public static FragmentWhatsappBinding bind(@NonNull View view, @Nullable Object component) {
        // The library chooses the binding class by layout id, so the cast matches views of this
        // layout.
        return (FragmentWhatsappBinding)bind(component, view, R.layout.fragment_whatsapp);
    }
}
