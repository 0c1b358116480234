/*
 * Gives typed, final references to the nine views of the photo preview screen layout, among them a
 * ViewPager2, the back, export and enhance-setting buttons, the size and date labels and the
 * enhance button. The short inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that take a
 * component, and only those deprecated forms name R.layout.act_photo_preview. Because the class is
 * abstract, callers always receive an instance of a concrete subclass, which finds the views in
 * the inflated tree and passes them to the constructor.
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

public abstract class ActPhotoPreviewBinding extends ViewDataBinding {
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
   * Takes the views the subclass has already resolved and keeps them in final fields, so one
   * binding stays tied to one view tree; _localFieldCount goes to the base class unchanged.
   */
  public ActPhotoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @NonNull
  public static ActPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with the same layout id; attachToRoot only has an
    // effect when root is non-null.
    return ViewDataBinding.<ActPhotoPreviewBinding>inflateInternal(inflater, R.layout.act_photo_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the root view detached, and the caller places it,
    // for example with setContentView.
    return ViewDataBinding.<ActPhotoPreviewBinding>inflateInternal(inflater, R.layout.act_photo_preview, null, false, component);
  }

  public static ActPhotoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActPhotoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActPhotoPreviewBinding)bind(component, view, R.layout.act_photo_preview);
  }
}
