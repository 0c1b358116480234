/*
 * Exposes three views of the activity_uri_permission layout as final fields: btnSafAuth,
 * btnSafBack and btnSkip. The inflate overloads create the layout from
 * R.layout.activity_uri_permission, and the bind overloads wrap a tree that already exists. The
 * shorter forms supply DataBindingUtil's default component and forward to the deprecated forms.
 * From there, ViewDataBinding creates the concrete subclass and calls this constructor.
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

import com.dalnonia.recovery.R;

public abstract class ActivityUriPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSafAuth;

  @NonNull
  public final ImageButton btnSafBack;

  @NonNull
  public final TextView btnSkip;

  /**
   * The subclass passes its casts in this parameter order, so both must change together.
   */
  public ActivityUriPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSafAuth, ImageButton btnSafBack, TextView btnSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSafAuth = btnSafAuth;
    this.btnSafBack = btnSafBack;
    this.btnSkip = btnSkip;
  }

  /**
   * No parent container; root null and attachToRoot false.
   */
  @NonNull
  public static ActivityUriPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only provides layout params; with true, the tree is
   * attached to root.
   */
  @NonNull
  public static ActivityUriPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUriPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding; component may be null.
    return ViewDataBinding.<ActivityUriPermissionBinding>inflateInternal(inflater, R.layout.activity_uri_permission, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUriPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUriPermissionBinding>inflateInternal(inflater, R.layout.activity_uri_permission, null, false, component);
  }

  /**
   * Wraps an already inflated view with the default component.
   */
  public static ActivityUriPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUriPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding type; the result is cast.
    return (ActivityUriPermissionBinding)bind(component, view, R.layout.activity_uri_permission);
  }
}
