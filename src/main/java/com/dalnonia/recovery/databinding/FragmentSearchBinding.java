/*
 * Holds typed references to the search layout's views, including a text input, a clear icon, a
 * list with its scroll bar, a select-all area and an export button. The static inflate methods
 * build the layout, and the bind methods wrap a tree already inflated from it. Each overload
 * without a component argument forwards to a deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The twins pass R.layout.fragment_search to
 * ViewDataBinding, which creates the concrete subclass that supplies the views.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final ImageButton searchPageBackBtn;

  @NonNull
  public final MultipleCheckBox searchPageCheck;

  @NonNull
  public final LinearLayout searchPageCheckLl;

  @NonNull
  public final ImageView searchPageClearIv;

  /**
   * Exposed as a plain EditText; nothing in this layout's binding observes its text, so callers
   * must attach their own listeners.
   */
  @NonNull
  public final EditText searchPageInputEt;

  @NonNull
  public final RecyclerView searchPageListRv;

  @NonNull
  public final DragScrollBar searchPageListScroll;

  @NonNull
  public final TextView tvSelectSize;

  /**
   * Ten views are stored in parameter order, which the subclass's casts must follow exactly.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, LinearLayout llRecover, ImageButton searchPageBackBtn,
      MultipleCheckBox searchPageCheck, LinearLayout searchPageCheckLl,
      ImageView searchPageClearIv, EditText searchPageInputEt, RecyclerView searchPageListRv,
      DragScrollBar searchPageListScroll, TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.searchPageBackBtn = searchPageBackBtn;
    this.searchPageCheck = searchPageCheck;
    this.searchPageCheckLl = searchPageCheckLl;
    this.searchPageClearIv = searchPageClearIv;
    this.searchPageInputEt = searchPageInputEt;
    this.searchPageListRv = searchPageListRv;
    this.searchPageListScroll = searchPageListScroll;
    this.tvSelectSize = tvSelectSize;
  }

  /**
   * When parent is non-null it sets the root's layout params; when it is null, attachToParent has
   * no effect.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component replaces the default DataBindingComponent for this binding.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_search.
   */
  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Shares the layout id with inflate, so both paths give the same binding type.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
