/*
 * Gives callers typed references to eight views of the session detail layout resource. The static
 * inflate overloads create those views from the layout, and bind wraps views that were already
 * inflated from it. Either way the result is an instance whose final fields were filled once by
 * the constructor. Overloads without a component argument fetch the library's default component
 * and pass it to the deprecated overloads, so every path reaches inflateInternal or the base bind
 * with the same layout id.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentWhatsappSessionDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageButton btnDetailMenu;

  @NonNull
  public final ImageButton btnExportDetail;

  @NonNull
  public final ImageButton btnSessionDetailBack;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final RecyclerView rvDetailDisplay;

  @NonNull
  public final TextView tvSelectSize;

  @NonNull
  public final TextView tvUserName;

  /**
   * Each view argument is stored as is in its matching final field. The parameters run in
   * alphabetical order of field name, and the subclass passes 0 for _localFieldCount.
   */
  public FragmentWhatsappSessionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBottomExport, ImageButton btnDetailMenu,
      ImageButton btnExportDetail, ImageButton btnSessionDetailBack, LinearLayout llRecover,
      RecyclerView rvDetailDisplay, TextView tvSelectSize, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.btnDetailMenu = btnDetailMenu;
    this.btnExportDetail = btnExportDetail;
    this.btnSessionDetailBack = btnSessionDetailBack;
    this.llRecover = llRecover;
    this.rvDetailDisplay = rvDetailDisplay;
    this.tvSelectSize = tvSelectSize;
    this.tvUserName = tvUserName;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds getRoot() to
   * a parent itself. With true, the inflated root is added to root during inflation.
   */
  @NonNull
  public static FragmentWhatsappSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsappSessionDetailBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must place getRoot() in a view hierarchy itself.
   */
  @NonNull
  public static FragmentWhatsappSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsappSessionDetailBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_detail, null, false, component);
  }

  public static FragmentWhatsappSessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappSessionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id, because the base bind returns the binding class registered
    // for that id. The view must therefore come from this layout.
    return (FragmentWhatsappSessionDetailBinding)bind(component, view, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_detail);
  }
}
