/*
 * Exposes typed references to seven views of the session display layout, one final field per view
 * with an id. Callers get an instance from inflate, which builds the views from that layout
 * resource, or from bind, which wraps views already inflated from it. The overloads that take no
 * component look up the library's default component and forward to the deprecated overloads, so
 * both routes end with the same layout id.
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

public abstract class FragmentWhatsappSessionDisplayBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageButton btnExportSession;

  @NonNull
  public final ImageButton btnSessionDisplayBack;

  @NonNull
  public final ImageButton btnSessionMenu;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final RecyclerView rvSessionDisplay;

  @NonNull
  public final TextView tvSelectSize;

  /**
   * Stores each located view once in its final field. The subclass must match the order of these
   * parameters, not the order of the views in the layout.
   */
  public FragmentWhatsappSessionDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBottomExport, ImageButton btnExportSession,
      ImageButton btnSessionDisplayBack, ImageButton btnSessionMenu, LinearLayout llRecover,
      RecyclerView rvSessionDisplay, TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.btnExportSession = btnExportSession;
    this.btnSessionDisplayBack = btnSessionDisplayBack;
    this.btnSessionMenu = btnSessionMenu;
    this.llRecover = llRecover;
    this.rvSessionDisplay = rvSessionDisplay;
    this.tvSelectSize = tvSelectSize;
  }

  /**
   * attachToRoot decides whether the inflated root joins root immediately. With false, root still
   * provides layout parameters.
   */
  @NonNull
  public static FragmentWhatsappSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhatsappSessionDisplayBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhatsappSessionDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and the caller attaches getRoot()
    // itself.
    return ViewDataBinding.<FragmentWhatsappSessionDisplayBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_display, null, false, component);
  }

  public static FragmentWhatsappSessionDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappSessionDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this same layout id, since the cast assumes the base bind
    // returns this class for it.
    return (FragmentWhatsappSessionDisplayBinding)bind(component, view, com.dalnonia.recovery.R.layout.fragment_whatsapp_session_display);
  }
}
