/*
 * Exposes the eight views of the search screen layout as public final fields: a text input with a
 * clear icon, back and export buttons, a MultipleCheckBox with a LinearLayout, and a RecyclerView
 * with a DragScrollBar. Instances come from the static inflate and bind methods, which all target
 * R.layout.act_search. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the ones that take it. The concrete
 * subclass resolves every view before calling the constructor, so each field is set exactly once.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class ActSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton searchPageBackBtn;

  @NonNull
  public final MultipleCheckBox searchPageCheck;

  @NonNull
  public final LinearLayout searchPageCheckLl;

  @NonNull
  public final ImageView searchPageClearIv;

  @NonNull
  public final ImageButton searchPageExportBtn;

  @NonNull
  public final EditText searchPageInputEt;

  @NonNull
  public final RecyclerView searchPageListRv;

  @NonNull
  public final DragScrollBar searchPageListScroll;

  /**
   * Arguments are positional and each one is assigned straight to the field of the same name, so
   * the subclass must pass its cast views in exactly this order.
   */
  public ActSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton searchPageBackBtn, MultipleCheckBox searchPageCheck,
      LinearLayout searchPageCheckLl, ImageView searchPageClearIv,
      ImageButton searchPageExportBtn, EditText searchPageInputEt, RecyclerView searchPageListRv,
      DragScrollBar searchPageListScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchPageBackBtn = searchPageBackBtn;
    this.searchPageCheck = searchPageCheck;
    this.searchPageCheckLl = searchPageCheckLl;
    this.searchPageClearIv = searchPageClearIv;
    this.searchPageExportBtn = searchPageExportBtn;
    this.searchPageInputEt = searchPageInputEt;
    this.searchPageListRv = searchPageListRv;
    this.searchPageListScroll = searchPageListScroll;
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSearchBinding>inflateInternal(inflater, R.layout.act_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view comes back unattached and without layout params from a
    // parent.
    return ViewDataBinding.<ActSearchBinding>inflateInternal(inflater, R.layout.act_search, null, false, component);
  }

  public static ActSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the act_search id along with the view, and its result is cast to this
    // type.
    return (ActSearchBinding)bind(component, view, R.layout.act_search);
  }
}
