/*
 * Defines typed access to the seven views of the session display screen layout: a RecyclerView,
 * back, menu and export ImageButtons, the llRecover LinearLayout, a tvSelectSize label and a
 * btnBottomExport TextView. The static factories either inflate R.layout.act_session_display or
 * bind an existing view of it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). Since the class is abstract, the returned instance is a
 * concrete subclass that has already passed every view to the constructor.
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

public abstract class ActSessionDisplayBinding extends ViewDataBinding {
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
   * Each view is written once into a final field; _localFieldCount is passed on to ViewDataBinding
   * unchanged.
   */
  public ActSessionDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, ImageButton btnExportSession, ImageButton btnSessionDisplayBack,
      ImageButton btnSessionMenu, LinearLayout llRecover, RecyclerView rvSessionDisplay,
      TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.btnExportSession = btnExportSession;
    this.btnSessionDisplayBack = btnSessionDisplayBack;
    this.btnSessionMenu = btnSessionMenu;
    this.llRecover = llRecover;
    this.rvSessionDisplay = rvSessionDisplay;
    this.tvSelectSize = tvSelectSize;
  }

  @NonNull
  public static ActSessionDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go straight to inflateInternal; with a null parent, the flag has
    // no effect.
    return ViewDataBinding.<ActSessionDisplayBinding>inflateInternal(inflater, R.layout.act_session_display, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSessionDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the view detached, so the caller decides where the root view goes.
    return ViewDataBinding.<ActSessionDisplayBinding>inflateInternal(inflater, R.layout.act_session_display, null, false, component);
  }

  public static ActSessionDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSessionDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by handing the act_session_display id to the base bind and
    // casting the result.
    return (ActSessionDisplayBinding)bind(component, view, R.layout.act_session_display);
  }
}
