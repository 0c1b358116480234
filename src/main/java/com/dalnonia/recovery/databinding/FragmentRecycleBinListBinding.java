/*
 * Holds typed references to the views of the recycle bin list layout and gives two ways to get an
 * instance: inflate the layout fresh, or wrap a view tree already inflated from it. Each overload
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The twins pass R.layout.fragment_recycle_bin_list to
 * ViewDataBinding, which creates the concrete subclass, and that subclass hands the located views
 * to the constructor here. Every view field is final, so it is fixed once the binding exists.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class FragmentRecycleBinListBinding extends ViewDataBinding {
  /**
   * Each field is filled from the constructor parameter of the same name, so the subclass's
   * argument order must match the parameter order exactly, or views land in the wrong fields.
   */
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageView fileFilterIv;

  @NonNull
  public final LinearLayout fileFilterLl;

  @NonNull
  public final TextView fileFilterTv;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final ImageView mainVipBtn;

  @NonNull
  public final FrameLayout mainVipFl;

  @NonNull
  public final ImageView recycleBinListBackBtn;

  @NonNull
  public final MultipleCheckBox recycleBinListCheck;

  @NonNull
  public final LinearLayout recycleBinListCheckLl;

  @NonNull
  public final ImageButton recycleBinListMenuBtn;

  @NonNull
  public final EventRecyclerView recycleBinListRv;

  @NonNull
  public final DragScrollBar recycleBinListScroll;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final LinearLayout scanTopSelectLayout;

  @NonNull
  public final View shadowRecycleBin;

  @NonNull
  public final View sortDividerView;

  @NonNull
  public final ImageView sortOrderToggleIv;

  @NonNull
  public final ImageView sortTypeSelectorIv;

  @NonNull
  public final LinearLayout sortTypeSelectorLl;

  @NonNull
  public final TextView sortTypeSelectorTv;

  @NonNull
  public final TextView tvSelectSize;

  @NonNull
  public final TextView vipTv;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding will track for this
   * layout. The view arguments are stored as given, with no checks.
   */
  public FragmentRecycleBinListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, ImageView fileFilterIv, LinearLayout fileFilterLl,
      TextView fileFilterTv, LinearLayout llRecover, ImageView mainVipBtn, FrameLayout mainVipFl,
      ImageView recycleBinListBackBtn, MultipleCheckBox recycleBinListCheck,
      LinearLayout recycleBinListCheckLl, ImageButton recycleBinListMenuBtn,
      EventRecyclerView recycleBinListRv, DragScrollBar recycleBinListScroll, FrameLayout scanAnim,
      LinearLayout scanTopSelectLayout, View shadowRecycleBin, View sortDividerView,
      ImageView sortOrderToggleIv, ImageView sortTypeSelectorIv, LinearLayout sortTypeSelectorLl,
      TextView sortTypeSelectorTv, TextView tvSelectSize, TextView vipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.fileFilterIv = fileFilterIv;
    this.fileFilterLl = fileFilterLl;
    this.fileFilterTv = fileFilterTv;
    this.llRecover = llRecover;
    this.mainVipBtn = mainVipBtn;
    this.mainVipFl = mainVipFl;
    this.recycleBinListBackBtn = recycleBinListBackBtn;
    this.recycleBinListCheck = recycleBinListCheck;
    this.recycleBinListCheckLl = recycleBinListCheckLl;
    this.recycleBinListMenuBtn = recycleBinListMenuBtn;
    this.recycleBinListRv = recycleBinListRv;
    this.recycleBinListScroll = recycleBinListScroll;
    this.scanAnim = scanAnim;
    this.scanTopSelectLayout = scanTopSelectLayout;
    this.shadowRecycleBin = shadowRecycleBin;
    this.sortDividerView = sortDividerView;
    this.sortOrderToggleIv = sortOrderToggleIv;
    this.sortTypeSelectorIv = sortTypeSelectorIv;
    this.sortTypeSelectorLl = sortTypeSelectorLl;
    this.sortTypeSelectorTv = sortTypeSelectorTv;
    this.tvSelectSize = tvSelectSize;
    this.vipTv = vipTv;
  }

  /**
   * parent supplies layout params for the inflated root even when attachToParent is false. With a
   * null parent, attachToParent has no effect and the root stays detached.
   */
  @NonNull
  public static FragmentRecycleBinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component is used for this binding instead of the process-wide default set through
   * DataBindingUtil.
   */
  @Deprecated
  @NonNull
  public static FragmentRecycleBinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleBinListBinding>inflateInternal(inflater, R.layout.fragment_recycle_bin_list, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached. The
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentRecycleBinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null parent and attachToParent false.
   */
  @Deprecated
  @NonNull
  public static FragmentRecycleBinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleBinListBinding>inflateInternal(inflater, R.layout.fragment_recycle_bin_list, null, false, component);
  }

  /**
   * Wraps an existing tree instead of inflating one. The view must be the root of a tree inflated
   * from fragment_recycle_bin_list.
   */
  public static FragmentRecycleBinListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the same layout id as the inflate overloads, so binding and inflating yield the same
   * binding type for this layout.
   */
  @Deprecated
  public static FragmentRecycleBinListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecycleBinListBinding)bind(component, view, R.layout.fragment_recycle_bin_list);
  }
}
