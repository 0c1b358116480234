/*
 * Gives an activity typed, final references to the views of the activity_keyword_list layout. The
 * inflate overloads build the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to a view tree that already exists. The shorter overloads fill in
 * DataBindingUtil's default component. The class is abstract, so each instance is a subclass such
 * as ActivityKeywordListBindingImpl, whose constructor supplies every field declared here.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout;

public abstract class ActivityKeywordListBinding extends ViewDataBinding {
  @NonNull
  public final View keywordAdd;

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
  public final RecyclerView keywordListRv;

  @NonNull
  public final TextView keywordTitle;

  @NonNull
  public final LinearLayout keywordTopLl;

  @NonNull
  public final LinearLayout mainKeywordList;

  @NonNull
  public final LinearLayout noKeywordLl;

  /**
   * Stores each view once. The subclass passes the views in exactly this parameter order, so
   * reordering the parameters means reordering its super call too; otherwise views land in the
   * wrong fields or fail their casts. _localFieldCount is how many observable fields the binding
   * tracks, and the subclass passes 0.
   */
  public ActivityKeywordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View keywordAdd, InterceptLinearLayout keywordAllCheck, ImageView keywordBackBtn,
      CheckBox keywordCheckBox, LinearLayout keywordDelete, View keywordEdit,
      RecyclerView keywordListRv, TextView keywordTitle, LinearLayout keywordTopLl,
      LinearLayout mainKeywordList, LinearLayout noKeywordLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keywordAdd = keywordAdd;
    this.keywordAllCheck = keywordAllCheck;
    this.keywordBackBtn = keywordBackBtn;
    this.keywordCheckBox = keywordCheckBox;
    this.keywordDelete = keywordDelete;
    this.keywordEdit = keywordEdit;
    this.keywordListRv = keywordListRv;
    this.keywordTitle = keywordTitle;
    this.keywordTopLl = keywordTopLl;
    this.mainKeywordList = mainKeywordList;
    this.noKeywordLl = noKeywordLl;
  }

  @NonNull
  public static ActivityKeywordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters and the caller attaches the view later, the same contract as LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeywordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeywordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML that is inflated, and the subclass's casts assume that layout's
    // view types.
    return ViewDataBinding.<ActivityKeywordListBinding>inflateInternal(inflater, R.layout.activity_keyword_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityKeywordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view that has no parent layout parameters.
    return ViewDataBinding.<ActivityKeywordListBinding>inflateInternal(inflater, R.layout.activity_keyword_list, null, false, component);
  }

  public static ActivityKeywordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeywordListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from activity_keyword_list, because the lookup is
    // keyed by that layout id.
    return (ActivityKeywordListBinding)bind(component, view, R.layout.activity_keyword_list);
  }
}
