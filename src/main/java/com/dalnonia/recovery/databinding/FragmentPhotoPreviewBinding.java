/*
 * Declares the view fields and factory methods for the photo preview layout. Every inflate
 * overload ends in inflateInternal with the fragment_photo_preview layout id. The bind overloads
 * wrap a view that was already inflated. Both use the default data binding component unless a
 * caller passes one. Subclasses supply the views through the constructor, which stores each in a
 * final field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.EnhanceButton;

public abstract class FragmentPhotoPreviewBinding extends ViewDataBinding {

    @NonNull
    public final EnhanceButton enhanceBtn;

    @NonNull
    public final LinearLayout mainPhotoPreview;

    @NonNull
    public final FrameLayout photoBottomLayout;

    @NonNull
    public final ImageButton photoPreviewBackBtn;

    @NonNull
    public final TextView photoPreviewDate;

    @NonNull
    public final ImageButton photoPreviewEnhanceSettingBtn;

    @NonNull
    public final ImageButton photoPreviewExportBtn;

    @NonNull
    public final TextView photoPreviewSize;

    @NonNull
    public final ViewPager2 vpPhotoPreview;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track. Callers must
     * pass the views in exactly this parameter order, because several share a type and a swapped
     * pair would still compile.
     */
    public FragmentPhotoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EnhanceButton enhanceBtn, LinearLayout mainPhotoPreview, FrameLayout photoBottomLayout,
        ImageButton photoPreviewBackBtn, TextView photoPreviewDate,
        ImageButton photoPreviewEnhanceSettingBtn, ImageButton photoPreviewExportBtn,
        TextView photoPreviewSize, ViewPager2 vpPhotoPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enhanceBtn = enhanceBtn;
        this.mainPhotoPreview = mainPhotoPreview;
        this.photoBottomLayout = photoBottomLayout;
        this.photoPreviewBackBtn = photoPreviewBackBtn;
        this.photoPreviewDate = photoPreviewDate;
        this.photoPreviewEnhanceSettingBtn = photoPreviewEnhanceSettingBtn;
        this.photoPreviewExportBtn = photoPreviewExportBtn;
        this.photoPreviewSize = photoPreviewSize;
        this.vpPhotoPreview = vpPhotoPreview;
    }

    /**
     * With a parent and attachToRoot false, LayoutInflater applies the parent's layout params to
     * the root without adding the view to the parent.
     */
    @NonNull
    public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the root's layout params from XML are not applied until some
     * container adds the view.
     */
    @NonNull
    public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets the caller choose the component. It and the two-argument
     * variant below do the actual inflation for all the public inflate paths.
     */
    @NonNull
    @Deprecated
    public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPhotoPreviewBinding>inflateInternal(inflater, R.layout.fragment_photo_preview, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentPhotoPreviewBinding>inflateInternal(inflater, R.layout.fragment_photo_preview, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from fragment_photo_preview. The cast holds only if that
     * layout id maps to a binding of this type.
     */
    public static FragmentPhotoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPhotoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPhotoPreviewBinding)bind(component, view, R.layout.fragment_photo_preview);
    }
}
