/*
 * Binding for the act_whatsapp_audio_history layout that exposes three views as final fields: a
 * back button, a RecyclerView and a DragScrollBar. Each static bind or inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with R.layout.act_whatsapp_audio_history and casts the
 * result. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;

public abstract class ActWhatsappAudioHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton whatsappAudioHistoryBackBtn;

  @NonNull
  public final RecyclerView whatsappAudioHistoryRv;

  @NonNull
  public final DragScrollBar whatsappAudioHistoryScroll;

  /**
   * The view parameters come in a fixed order that a subclass must match when it passes the views.
   */
  public ActWhatsappAudioHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton whatsappAudioHistoryBackBtn,
      RecyclerView whatsappAudioHistoryRv, DragScrollBar whatsappAudioHistoryScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.whatsappAudioHistoryBackBtn = whatsappAudioHistoryBackBtn;
    this.whatsappAudioHistoryRv = whatsappAudioHistoryRv;
    this.whatsappAudioHistoryScroll = whatsappAudioHistoryScroll;
  }

  /**
   * Wraps an existing act_whatsapp_audio_history view instead of inflating a new one.
   */
  public static ActWhatsappAudioHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root only supplies layout params and the inflated view is not added
   * to it. root may be null.
   */
  @NonNull
  public static ActWhatsappAudioHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActWhatsappAudioHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActWhatsappAudioHistoryBinding)bind(component, view, R.layout.act_whatsapp_audio_history);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActWhatsappAudioHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActWhatsappAudioHistoryBinding)inflateInternal(inflater, R.layout.act_whatsapp_audio_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is returned detached and
   * without parent-derived layout params.
   */
  @NonNull
  public static ActWhatsappAudioHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActWhatsappAudioHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActWhatsappAudioHistoryBinding)inflateInternal(inflater, R.layout.act_whatsapp_audio_history, null, false, component);
  }
}
