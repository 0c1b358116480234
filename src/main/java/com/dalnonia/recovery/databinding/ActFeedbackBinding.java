/*
 * Binding for the act_feedback layout that exposes five views as final fields: a back button,
 * email and content inputs, a count text and a submit text. Each static bind or inflate overload
 * ends in ViewDataBinding's bind or inflateInternal with R.layout.act_feedback and casts the
 * result. Overloads without a component argument fall back to DataBindingUtil's default component.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton feedbackBackBtn;

  @NonNull
  public final EditText feedbackContentEt;

  @NonNull
  public final TextView feedbackCountTv;

  @NonNull
  public final EditText feedbackEmailEt;

  @NonNull
  public final TextView feedbackSubmitBtn;

  /**
   * The parameter order is fixed. ActFeedbackBindingImpl fills it from slots 1, 3, 4, 2 and 5 of
   * its view map.
   */
  public ActFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton feedbackBackBtn, EditText feedbackContentEt, TextView feedbackCountTv,
      EditText feedbackEmailEt, TextView feedbackSubmitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackBackBtn = feedbackBackBtn;
    this.feedbackContentEt = feedbackContentEt;
    this.feedbackCountTv = feedbackCountTv;
    this.feedbackEmailEt = feedbackEmailEt;
    this.feedbackSubmitBtn = feedbackSubmitBtn;
  }

  /**
   * Wraps an existing act_feedback view instead of inflating a new one.
   */
  public static ActFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root only supplies layout params and nothing is added to it. root
   * may be null.
   */
  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActFeedbackBinding)bind(component, view, R.layout.act_feedback);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActFeedbackBinding)inflateInternal(inflater, R.layout.act_feedback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned unattached and without parent-derived
   * layout params.
   */
  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActFeedbackBinding)inflateInternal(inflater, R.layout.act_feedback, null, false, component);
  }
}
