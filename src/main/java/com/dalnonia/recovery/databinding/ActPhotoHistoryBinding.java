/*
 * Holds typed references to the four views of the act_photo_history layout, one of them the
 * project's DragScrollBar. It also supplies static factories that inflate or bind that layout.
 * Each inflate overload funnels into ViewDataBinding.inflateInternal with
 * R.layout.act_photo_history, and each bind overload funnels into ViewDataBinding.bind. A concrete
 * subclass fills the final fields once through the constructor.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;

public abstract class ActPhotoHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView pathText;

  @NonNull
  public final ImageButton photoHistoryBackBtn;

  @NonNull
  public final RecyclerView photoHistoryRv;

  /**
   * Declared with the project's own class, so the view at this id must be that class or the
   * subclass's cast fails.
   */
  @NonNull
  public final DragScrollBar photoHistoryScroll;

  /**
   * Arguments follow alphabetical field order, not layout order. ActPhotoHistoryBindingImpl must
   * pass them in this exact order.
   */
  public ActPhotoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pathText, ImageButton photoHistoryBackBtn, RecyclerView photoHistoryRv,
      DragScrollBar photoHistoryScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pathText = pathText;
    this.photoHistoryBackBtn = photoHistoryBackBtn;
    this.photoHistoryRv = photoHistoryRv;
    this.photoHistoryScroll = photoHistoryScroll;
  }

  @NonNull
  public static ActPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is false, root only supplies layout parameters and the
    // views are not added to it.
    return ViewDataBinding.<ActPhotoHistoryBinding>inflateInternal(inflater, R.layout.act_photo_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must place getRoot() into a hierarchy.
    return ViewDataBinding.<ActPhotoHistoryBinding>inflateInternal(inflater, R.layout.act_photo_history, null, false, component);
  }

  public static ActPhotoHistoryBinding bind(@NonNull View view) {
    // Delegates with the default component, just as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view using the given binding component, passed as Object.
   *
   * @param bindingComponent
   *       The DataBindingComponent or null.
   */
  @Deprecated
  public static ActPhotoHistoryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // view should be the root of an act_photo_history inflation. The base lookup chooses the class
    // by layout id, and the cast narrows it.
    return (ActPhotoHistoryBinding)bind(bindingComponent, view, R.layout.act_photo_history);
  }
}
