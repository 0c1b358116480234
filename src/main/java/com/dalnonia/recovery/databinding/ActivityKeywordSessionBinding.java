/*
 * Holds typed references to the ten named views of the activity_keyword_session layout, including
 * a RecyclerView, a ConstraintLayout shown as the empty state and an unread-count TextView. The
 * static inflate methods create the layout and the bind methods wrap an existing tree. Each call
 * goes through ViewDataBinding with this layout's id, and the overloads without a component use
 * DataBindingUtil's default one. The concrete ActivityKeywordSessionBindingImpl fills the fields
 * in its constructor, after which they never change.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout;

public abstract class ActivityKeywordSessionBinding extends ViewDataBinding {
  @NonNull
  public final InterceptLinearLayout keywordAllCheck;

  @NonNull
  public final ImageView keywordBackBtn;

  @NonNull
  public final CheckBox keywordCheckBox;

  @NonNull
  public final LinearLayout keywordDelete;

  @NonNull
  public final View keywordEdit;

  @NonNull
  public final ConstraintLayout keywordSessionEmpty;

  @NonNull
  public final RecyclerView keywordSessionRv;

  @NonNull
  public final TextView keywordTitle;

  @NonNull
  public final LinearLayout keywordTopLl;

  @NonNull
  public final TextView keywordUnreadCount;

  /**
   * The parameter order is a contract with the subclass's super call, which casts array slots to
   * these exact types. Swapping two parameters of the same type, such as the two TextViews, would
   * compile but put the views in the wrong fields.
   */
  public ActivityKeywordSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InterceptLinearLayout keywordAllCheck, ImageView keywordBackBtn,
      CheckBox keywordCheckBox, LinearLayout keywordDelete, View keywordEdit,
      ConstraintLayout keywordSessionEmpty, RecyclerView keywordSessionRv, TextView keywordTitle,
      LinearLayout keywordTopLl, TextView keywordUnreadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keywordAllCheck = keywordAllCheck;
    this.keywordBackBtn = keywordBackBtn;
    this.keywordCheckBox = keywordCheckBox;
    this.keywordDelete = keywordDelete;
    this.keywordEdit = keywordEdit;
    this.keywordSessionEmpty = keywordSessionEmpty;
    this.keywordSessionRv = keywordSessionRv;
    this.keywordTitle = keywordTitle;
    this.keywordTopLl = keywordTopLl;
    this.keywordUnreadCount = keywordUnreadCount;
  }

  @NonNull
  public static ActivityKeywordSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form. When attachToRoot is true, the inflated tree becomes a
    // child of root; otherwise root, if given, only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeywordSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeywordSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_keyword_session and returns the binding the
    // library creates for that layout.
    return ViewDataBinding.<ActivityKeywordSessionBinding>inflateInternal(inflater, R.layout.activity_keyword_session, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityKeywordSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the result is a standalone view tree.
    return ViewDataBinding.<ActivityKeywordSessionBinding>inflateInternal(inflater, R.layout.activity_keyword_session, null, false, component);
  }

  public static ActivityKeywordSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeywordSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to activity_keyword_session for the cast to this type to hold.
    return (ActivityKeywordSessionBinding)bind(component, view, R.layout.activity_keyword_session);
  }
}
