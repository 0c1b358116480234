/*
 * Gives typed access to the views of the view_scan_anim layout: a control button, two images, the
 * outer LinearLayout, a RecoverSeekBar and two text views. Static inflate and bind methods all
 * pass R.layout.view_scan_anim to ViewDataBinding.inflateInternal or bind, and the binding that
 * comes back fills the fields through this class's constructor. Overloads without a component
 * argument substitute DataBindingUtil.getDefaultComponent().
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
import com.dalnonia.recovery.common.view.RecoverSeekBar;

public abstract class ViewScanAnimBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnScanControl;

  @NonNull
  public final ImageView ivScanAnim;

  @NonNull
  public final ImageView ivScanPoint;

  @NonNull
  public final LinearLayout llScanAnim;

  @NonNull
  public final RecoverSeekBar recoverSeek;

  @NonNull
  public final TextView tvListSize;

  @NonNull
  public final TextView tvState;

  /**
   * Passes the component, root and local field count up to ViewDataBinding, then keeps each view
   * exactly as handed in. Here llScanAnim may be the root itself.
   */
  public ViewScanAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnScanControl, ImageView ivScanAnim, ImageView ivScanPoint,
      LinearLayout llScanAnim, RecoverSeekBar recoverSeek, TextView tvListSize, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanControl = btnScanControl;
    this.ivScanAnim = ivScanAnim;
    this.ivScanPoint = ivScanPoint;
    this.llScanAnim = llScanAnim;
    this.recoverSeek = recoverSeek;
    this.tvListSize = tvListSize;
    this.tvState = tvState;
  }

  @NonNull
  public static ViewScanAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewScanAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewScanAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated views join root. Otherwise root
    // only supplies layout params, or nothing if root is null.
    return ViewDataBinding.<ViewScanAnimBinding>inflateInternal(inflater, R.layout.view_scan_anim, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewScanAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the inflated hierarchy detached, so the caller must add it to
    // a parent.
    return ViewDataBinding.<ViewScanAnimBinding>inflateInternal(inflater, R.layout.view_scan_anim, null, false, component);
  }

  public static ViewScanAnimBinding bind(@NonNull View view) {
    // Uses the default component, so it fits views inflated without a custom one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewScanAnimBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view against view_scan_anim and casts the result to this type.
    return (ViewScanAnimBinding)bind(component, view, R.layout.view_scan_anim);
  }
}
