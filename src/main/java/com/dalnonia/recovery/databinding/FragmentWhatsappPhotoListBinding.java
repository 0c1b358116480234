/*
 * Holds typed references to the twelve views with ids in the fragment_whatsapp_photo_list layout,
 * including an EventRecyclerView list, a DragScrollBar, a MultipleCheckBox, header buttons and a
 * bottom bar with a size text and an export control. The inflate and bind overloads without a
 * component argument use DataBindingUtil's default component and forward to the overloads that
 * pass R.layout.fragment_whatsapp_photo_list to the data binding library. A concrete subclass,
 * such as FragmentWhatsappPhotoListBindingImpl, fills the final fields through the constructor, so
 * callers reach each view directly instead of searching the tree.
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
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

/**
 * All view fields are final and non-null; a subclass must supply all twelve when it calls the
 * constructor.
 */
public abstract class FragmentWhatsappPhotoListBinding extends ViewDataBinding {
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
  public final ImageButton whatsappPhotoListBackBtn;

  @NonNull
  public final MultipleCheckBox whatsappPhotoListCheck;

  @NonNull
  public final LinearLayout whatsappPhotoListCheckLl;

  @NonNull
  public final ImageButton whatsappPhotoListExportBtn;

  @NonNull
  public final ImageButton whatsappPhotoListMenuBtn;

  @NonNull
  public final EventRecyclerView whatsappPhotoListRv;

  @NonNull
  public final DragScrollBar whatsappPhotoListScroll;

  /**
   * Copies each argument into the field of the same name. The three ImageButtons are told apart
   * only by their position, so reordering the arguments would compile but bind the wrong button.
   */
  public FragmentWhatsappPhotoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBottomExport, LinearLayout llRecover, FrameLayout scanAnim,
      TextView titleTv, TextView tvSelectSize, ImageButton whatsappPhotoListBackBtn,
      MultipleCheckBox whatsappPhotoListCheck, LinearLayout whatsappPhotoListCheckLl,
      ImageButton whatsappPhotoListExportBtn, ImageButton whatsappPhotoListMenuBtn,
      EventRecyclerView whatsappPhotoListRv, DragScrollBar whatsappPhotoListScroll) {
    // The subclass in this document passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.titleTv = titleTv;
    this.tvSelectSize = tvSelectSize;
    this.whatsappPhotoListBackBtn = whatsappPhotoListBackBtn;
    this.whatsappPhotoListCheck = whatsappPhotoListCheck;
    this.whatsappPhotoListCheckLl = whatsappPhotoListCheckLl;
    this.whatsappPhotoListExportBtn = whatsappPhotoListExportBtn;
    this.whatsappPhotoListMenuBtn = whatsappPhotoListMenuBtn;
    this.whatsappPhotoListRv = whatsappPhotoListRv;
    this.whatsappPhotoListScroll = whatsappPhotoListScroll;
  }

  @NonNull
  public static FragmentWhatsappPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and continues in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the returned root is detached until the caller adds it.
    return ViewDataBinding.<FragmentWhatsappPhotoListBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_photo_list, null, false, component);
  }

  @NonNull
  public static FragmentWhatsappPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attaching requires a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflater as given. With a root but no attach, the layout
    // gets params for that parent without being added to it.
    return ViewDataBinding.<FragmentWhatsappPhotoListBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_photo_list, root, attachToRoot, component);
  }

  public static FragmentWhatsappPhotoListBinding bind(@NonNull View view) {
    // Binds to a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappPhotoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's binding for this layout id on view is cast to this type, so view should be the
    // root of an inflated fragment_whatsapp_photo_list.
    return (FragmentWhatsappPhotoListBinding)bind(component, view, R.layout.fragment_whatsapp_photo_list);
  }
}
