/*
 * Exposes the back button, title, two content text views and complete button of the
 * fragment_backup_guide layout as final fields. The inflate and bind methods without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and call the overloads that take one. Only
 * those overloads hold the layout id and call ViewDataBinding. FragmentBackupGuideBindingImpl
 * looks up each view and passes it to the constructor.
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

public abstract class FragmentBackupGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView backupCompleteBtn;

  @NonNull
  public final ImageButton btnBackupGuideBack;

  @NonNull
  public final TextView content0Tv;

  @NonNull
  public final TextView content1Tv;

  @NonNull
  public final TextView titleTv;

  /**
   * Four of the five parameters are TextView, so the order in the subclass call decides which text
   * view becomes the title and which become the content lines. For example, content0Tv must
   * receive slot 3 and content1Tv must receive slot 4.
   */
  public FragmentBackupGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backupCompleteBtn, ImageButton btnBackupGuideBack, TextView content0Tv,
      TextView content1Tv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupCompleteBtn = backupCompleteBtn;
    this.btnBackupGuideBack = btnBackupGuideBack;
    this.content0Tv = content0Tv;
    this.content1Tv = content1Tv;
    this.titleTv = titleTv;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static FragmentBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBackupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBackupGuideBinding>inflateInternal(inflater, R.layout.fragment_backup_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<FragmentBackupGuideBinding>inflateInternal(inflater, R.layout.fragment_backup_guide, null, false, component);
  }

  public static FragmentBackupGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackupGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must be the root of fragment_backup_guide.
    return (FragmentBackupGuideBinding)bind(component, view, R.layout.fragment_backup_guide);
  }
}
