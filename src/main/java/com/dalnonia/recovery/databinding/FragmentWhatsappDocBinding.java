/*
 * Holds typed references to the thirteen views with ids in the fragment_whatsapp_doc layout, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. The overloads without a component argument pass DataBindingUtil's default component to
 * the overloads that take one, and those hand the layout id to the data binding library. A
 * concrete subclass such as FragmentWhatsappDocBindingImpl fills the final fields through this
 * class's constructor. Callers then reach the list, scroll bar, selection checkbox and header and
 * footer controls through these fields instead of calling findViewById.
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

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

/**
 * Abstract, so the views arrive only through a subclass constructor. Each field is final and
 * non-null, so every one must be given a view at construction.
 */
public abstract class FragmentWhatsappDocBinding extends ViewDataBinding {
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
  public final ImageButton whatsappDocListBackBtn;

  @NonNull
  public final MultipleCheckBox whatsappDocListCheck;

  @NonNull
  public final LinearLayout whatsappDocListCheckLl;

  @NonNull
  public final ImageButton whatsappDocListExportBtn;

  @NonNull
  public final ImageButton whatsappDocListMenuBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView whatsappDocListRv;

  @NonNull
  public final DragScrollBar whatsappDocListScroll;

  @NonNull
  public final ImageButton whatsappDocListSearchBtn;

  /**
   * Copies each view into its same-named field. The caller decides which view goes to which
   * parameter, so swapping two arguments of the same type, such as the four ImageButtons, would
   * still compile but would wire the wrong button.
   */
  public FragmentWhatsappDocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, LinearLayout llRecover, FrameLayout scanAnim, TextView titleTv,
      TextView tvSelectSize, ImageButton whatsappDocListBackBtn,
      MultipleCheckBox whatsappDocListCheck, LinearLayout whatsappDocListCheckLl,
      ImageButton whatsappDocListExportBtn, ImageButton whatsappDocListMenuBtn,
      androidx.recyclerview.widget.RecyclerView whatsappDocListRv,
      DragScrollBar whatsappDocListScroll, ImageButton whatsappDocListSearchBtn) {
    // _localFieldCount goes to the base class unchanged; the subclass in this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.titleTv = titleTv;
    this.tvSelectSize = tvSelectSize;
    this.whatsappDocListBackBtn = whatsappDocListBackBtn;
    this.whatsappDocListCheck = whatsappDocListCheck;
    this.whatsappDocListCheckLl = whatsappDocListCheckLl;
    this.whatsappDocListExportBtn = whatsappDocListExportBtn;
    this.whatsappDocListMenuBtn = whatsappDocListMenuBtn;
    this.whatsappDocListRv = whatsappDocListRv;
    this.whatsappDocListScroll = whatsappDocListScroll;
    this.whatsappDocListSearchBtn = whatsappDocListSearchBtn;
  }

  @NonNull
  public static FragmentWhatsappDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil's default component and continues in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates R.layout.fragment_whatsapp_doc with no parent and attachToRoot false, so the root
    // of the returned binding is detached and the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentWhatsappDocBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_doc, null, false, component);
  }

  @NonNull
  public static FragmentWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, root
    // must be non-null for LayoutInflater to attach the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged. A non-null root with attachToRoot false lets
    // layout params be built for that parent without adding the view to it.
    return ViewDataBinding.<FragmentWhatsappDocBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_doc, root, attachToRoot, component);
  }

  public static FragmentWhatsappDocBinding bind(@NonNull View view) {
    // For a view that is already inflated; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappDocBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of this layout id on view and casts it to this type. view
    // should be the root of an inflated fragment_whatsapp_doc.
    return (FragmentWhatsappDocBinding)bind(component, view, R.layout.fragment_whatsapp_doc);
  }
}
