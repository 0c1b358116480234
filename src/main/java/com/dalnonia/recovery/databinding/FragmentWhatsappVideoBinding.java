/*
 * Holds typed references to thirteen views of the video list layout, three of them declared with
 * the app's own view classes from its common.view package. Every field is final and filled once by
 * the constructor, which a concrete subclass calls after locating the views. The static inflate
 * overloads create the views from the layout resource, and bind wraps a view already inflated from
 * it. The overloads without a component fetch the library's default component and delegate to the
 * deprecated ones, so all four inflate routes reach inflateInternal with the same layout id.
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

import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class FragmentWhatsappVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvSelectSize;

  @NonNull
  public final ImageButton whatsappVideoListBackBtn;

  /**
   * Declared with the app's own MultipleCheckBox type, so the layout must use that class for this
   * id or the subclass cast fails.
   */
  @NonNull
  public final MultipleCheckBox whatsappVideoListCheck;

  @NonNull
  public final LinearLayout whatsappVideoListCheckLl;

  @NonNull
  public final ImageButton whatsappVideoListExportBtn;

  @NonNull
  public final ImageButton whatsappVideoListMenuBtn;

  /**
   * Declared as the app's EventRecyclerView, matching the class the subclass casts slot 8 to.
   */
  @NonNull
  public final EventRecyclerView whatsappVideoListRv;

  @NonNull
  public final DragScrollBar whatsappVideoListScroll;

  @NonNull
  public final ImageButton whatsappVideoListSearchBtn;

  /**
   * Parameter order is alphabetical by field name, and the subclass must follow it. For instance,
   * llRecover is second although its view sits in slot 10.
   */
  public FragmentWhatsappVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBottomExport, LinearLayout llRecover, FrameLayout scanAnim,
      TextView titleTv, TextView tvSelectSize, ImageButton whatsappVideoListBackBtn,
      MultipleCheckBox whatsappVideoListCheck, LinearLayout whatsappVideoListCheckLl,
      ImageButton whatsappVideoListExportBtn, ImageButton whatsappVideoListMenuBtn,
      EventRecyclerView whatsappVideoListRv, DragScrollBar whatsappVideoListScroll,
      ImageButton whatsappVideoListSearchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.titleTv = titleTv;
    this.tvSelectSize = tvSelectSize;
    this.whatsappVideoListBackBtn = whatsappVideoListBackBtn;
    this.whatsappVideoListCheck = whatsappVideoListCheck;
    this.whatsappVideoListCheckLl = whatsappVideoListCheckLl;
    this.whatsappVideoListExportBtn = whatsappVideoListExportBtn;
    this.whatsappVideoListMenuBtn = whatsappVideoListMenuBtn;
    this.whatsappVideoListRv = whatsappVideoListRv;
    this.whatsappVideoListScroll = whatsappVideoListScroll;
    this.whatsappVideoListSearchBtn = whatsappVideoListSearchBtn;
  }

  /**
   * With attachToRoot false, the caller adds getRoot() to a parent later, while root still shapes
   * the layout parameters.
   */
  @NonNull
  public static FragmentWhatsappVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsappVideoBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhatsappVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view is returned detached.
    return ViewDataBinding.<FragmentWhatsappVideoBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_video, null, false, component);
  }

  public static FragmentWhatsappVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id maps to this binding class.
    return (FragmentWhatsappVideoBinding)bind(component, view, com.dalnonia.recovery.R.layout.fragment_whatsapp_video);
  }
}
