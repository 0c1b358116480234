/*
 * Holds typed references to the sixteen views of the fragment_recent_deleted_permission layout and
 * offers static methods that inflate that layout or wrap a view tree already inflated from it. The
 * views are three AuthorizationButton controls, a ConstraintLayout, five image views and seven
 * text views. The overloads without a component look up DataBindingUtil's default component and
 * forward to the deprecated overloads, which cast whatever the base class's bind or
 * inflateInternal returns. All fields are final and assigned only in the constructor, so every
 * view must be present when a subclass is built.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.AuthorizationButton;

public abstract class FragmentRecentDeletedPermissionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final AuthorizationButton batteryPermissionBtn;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final ImageView iamge4;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final TextView pageTipNext;

    @NonNull
    public final AuthorizationButton storagePermissionBtn;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView tip1;

    @NonNull
    public final TextView tip2Tv;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final AuthorizationButton uriPermissionBtn;

    @NonNull
    public final ConstraintLayout uriPermissionCl;

    /**
     * Parameters after the local field count are sorted by field name, from backBtn to
     * uriPermissionCl, and a subclass must pass its views in exactly that order. Several
     * parameters share the type ImageView or TextView, so swapping two of them would still compile
     * but point a field at the wrong view.
     */
    public FragmentRecentDeletedPermissionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView backBtn, AuthorizationButton batteryPermissionBtn,
            ImageView bgIv, ImageView iamge4, ImageView image3, ImageView image5,
            TextView pageTipNext, AuthorizationButton storagePermissionBtn, TextView textView2,
            TextView tip1, TextView tip2Tv, TextView tv3, TextView tv4, TextView tv5,
            AuthorizationButton uriPermissionBtn, ConstraintLayout uriPermissionCl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.batteryPermissionBtn = batteryPermissionBtn;
        this.bgIv = bgIv;
        this.iamge4 = iamge4;
        this.image3 = image3;
        this.image5 = image5;
        this.pageTipNext = pageTipNext;
        this.storagePermissionBtn = storagePermissionBtn;
        this.textView2 = textView2;
        this.tip1 = tip1;
        this.tip2Tv = tip2Tv;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.uriPermissionBtn = uriPermissionBtn;
        this.uriPermissionCl = uriPermissionCl;
    }

    public static FragmentRecentDeletedPermissionBinding bind(@NonNull View view) {
        // Wraps views that already exist instead of inflating a new copy of the layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecentDeletedPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecentDeletedPermissionBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the base class returns the binding built for
        // fragment_recent_deleted_permission, so the view must come from that layout.
        return (FragmentRecentDeletedPermissionBinding) bind(bindingComponent, view, R.layout.fragment_recent_deleted_permission);
    }

    @Deprecated
    @NonNull
    public static FragmentRecentDeletedPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // When a parent is given it supplies layout parameters for the root, and with attachToRoot
        // true the root is also added to it.
        return (FragmentRecentDeletedPermissionBinding) inflateInternal(inflater, R.layout.fragment_recent_deleted_permission, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecentDeletedPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecentDeletedPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root stays detached and has no parent layout parameters
        // until the caller adds it somewhere.
        return (FragmentRecentDeletedPermissionBinding) inflateInternal(inflater, R.layout.fragment_recent_deleted_permission, null, false, bindingComponent);
    }
}
