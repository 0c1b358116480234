/*
 * Holds typed references to the twelve identified views of act_whatsapp_doc and offers the static
 * ways to get a binding for that layout. Inflate builds a fresh tree; bind wraps one that already
 * exists. Every path reaches the data binding library, which creates the binding object and passes
 * the located views to the constructor. The fields are therefore filled exactly once and are
 * final. The overloads without a component only add DataBindingUtil's default component before
 * delegating to the deprecated ones.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class ActWhatsappDocBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final FrameLayout scanAnim;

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
  public final RecyclerView whatsappDocListRv;

  @NonNull
  public final DragScrollBar whatsappDocListScroll;

  @NonNull
  public final ImageButton whatsappDocListSearchBtn;

  /**
   * The library supplies each view already found in the tree, and each is stored in the field of
   * the same name. A subclass must pass the views in this exact parameter order. _localFieldCount
   * is handed to the library as the count of observable fields tracked.
   */
  public ActWhatsappDocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, LinearLayout llRecover, FrameLayout scanAnim,
      TextView tvSelectSize, ImageButton whatsappDocListBackBtn,
      MultipleCheckBox whatsappDocListCheck, LinearLayout whatsappDocListCheckLl,
      ImageButton whatsappDocListExportBtn, ImageButton whatsappDocListMenuBtn,
      RecyclerView whatsappDocListRv, DragScrollBar whatsappDocListScroll,
      ImageButton whatsappDocListSearchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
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
  public static ActWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates act_whatsapp_doc and wraps it. When attachToRoot is true the tree
    // joins root; otherwise root only provides layout parameters. A null root leaves the tree
    // without a parent.
    return ViewDataBinding.<ActWhatsappDocBinding>inflateInternal(inflater, R.layout.act_whatsapp_doc, root, attachToRoot, component);
  }

  @NonNull
  public static ActWhatsappDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above, but it uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean the returned root view is detached. The caller must place it, for
    // example through setContentView on binding.getRoot().
    return ViewDataBinding.<ActWhatsappDocBinding>inflateInternal(inflater, R.layout.act_whatsapp_doc, null, false, component);
  }

  public static ActWhatsappDocBinding bind(@NonNull View view) {
    // Wraps a view tree inflated from act_whatsapp_doc by some other means.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWhatsappDocBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for the root of an act_whatsapp_doc tree, since the layout id given
    // here selects the binding type.
    return (ActWhatsappDocBinding)bind(component, view, R.layout.act_whatsapp_doc);
  }
}
