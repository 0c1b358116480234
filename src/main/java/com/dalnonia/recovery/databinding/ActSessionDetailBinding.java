/*
 * Holds the eight views of the session detail screen layout: a RecyclerView, a tvUserName label,
 * back, menu and export ImageButtons, the llRecover LinearLayout, a tvSelectSize label and a
 * btnBottomExport TextView. The static inflate and bind methods create or attach a binding for
 * R.layout.act_session_detail. The variants without a component argument take
 * DataBindingUtil.getDefaultComponent() and forward to the variants that accept one. The concrete
 * subclass looks the views up and passes them to the constructor.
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

import com.dalnonia.recovery.R;

public abstract class ActSessionDetailBinding extends ViewDataBinding {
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
   * Stores the resolved views in final fields. btnBottomExport is typed as a TextView, so only
   * TextView methods are available on it without a cast.
   */
  public ActSessionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, ImageButton btnDetailMenu, ImageButton btnExportDetail,
      ImageButton btnSessionDetailBack, LinearLayout llRecover, RecyclerView rvDetailDisplay,
      TextView tvSelectSize, TextView tvUserName) {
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

  @NonNull
  public static ActSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Calls inflateInternal with the given parent; attachToRoot matters only when root is
    // non-null.
    return ViewDataBinding.<ActSessionDetailBinding>inflateInternal(inflater, R.layout.act_session_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSessionDetailBinding>inflateInternal(inflater, R.layout.act_session_detail, null, false, component);
  }

  public static ActSessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSessionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id and the view to the base bind and casts the result.
    return (ActSessionDetailBinding)bind(component, view, R.layout.act_session_detail);
  }
}
