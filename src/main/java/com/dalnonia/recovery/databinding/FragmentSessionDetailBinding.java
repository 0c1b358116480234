/*
 * Holds final, typed references to the thirteen views of the fragment_session_detail layout that
 * the implementation maps by id, so callers reach them without findViewById. The inflate methods
 * build the layout through ViewDataBinding.inflateInternal, and the bind methods wrap a view
 * already inflated from it. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout;
import com.dalnonia.recovery.socialapp.widget.SearchEditText;

public abstract class FragmentSessionDetailBinding extends ViewDataBinding {
  @NonNull
  public final InterceptLinearLayout sessionAllCheck;

  @NonNull
  public final ImageView sessionBackBtn;

  @NonNull
  public final CheckBox sessionCheckBox;

  @NonNull
  public final LinearLayout sessionDelete;

  @NonNull
  public final RecyclerView sessionDetailRv;

  /**
   * Declared as plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View sessionEdit;

  @NonNull
  public final ImageView sessionEmptyImg;

  @NonNull
  public final LinearLayout sessionEmptyLl;

  @NonNull
  public final TextView sessionEmptyText;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final LinearLayout sessionTopLl;

  @NonNull
  public final TextView sessionUnreadCount;

  @NonNull
  public final SearchEditText socialEditText;

  /**
   * Views arrive by position in the alphabetical order of the field names; three are LinearLayouts
   * and three are TextViews, so swapping two of the same type still compiles but wires the wrong
   * view.
   */
  public FragmentSessionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InterceptLinearLayout sessionAllCheck, ImageView sessionBackBtn, CheckBox sessionCheckBox,
      LinearLayout sessionDelete, RecyclerView sessionDetailRv, View sessionEdit,
      ImageView sessionEmptyImg, LinearLayout sessionEmptyLl, TextView sessionEmptyText,
      TextView sessionTitle, LinearLayout sessionTopLl, TextView sessionUnreadCount,
      SearchEditText socialEditText) {
    // Runs before any field below is assigned, so the fields are still null while it executes;
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.sessionAllCheck = sessionAllCheck;
    this.sessionBackBtn = sessionBackBtn;
    this.sessionCheckBox = sessionCheckBox;
    this.sessionDelete = sessionDelete;
    this.sessionDetailRv = sessionDetailRv;
    this.sessionEdit = sessionEdit;
    this.sessionEmptyImg = sessionEmptyImg;
    this.sessionEmptyLl = sessionEmptyLl;
    this.sessionEmptyText = sessionEmptyText;
    this.sessionTitle = sessionTitle;
    this.sessionTopLl = sessionTopLl;
    this.sessionUnreadCount = sessionUnreadCount;
    this.socialEditText = socialEditText;
  }

  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSessionDetailBinding>inflateInternal(inflater, R.layout.fragment_session_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is detached, and layout_ attributes on the layout's root
    // element are not turned into LayoutParams.
    return ViewDataBinding.<FragmentSessionDetailBinding>inflateInternal(inflater, R.layout.fragment_session_detail, null, false, component);
  }

  public static FragmentSessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_session_detail.
    return (FragmentSessionDetailBinding)bind(component, view, R.layout.fragment_session_detail);
  }
}
