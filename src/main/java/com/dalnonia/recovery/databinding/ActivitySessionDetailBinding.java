/*
 * Exposes the thirteen named views of the activity_session_detail layout as final, typed fields,
 * among them a SearchEditText, a RecyclerView and an empty-state group made of a LinearLayout, an
 * ImageView and a TextView. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that is already inflated. Overloads
 * without a component pass DataBindingUtil's default. ActivitySessionDetailBindingImpl supplies
 * the views when it is built, so the fields are set exactly once.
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
import com.dalnonia.recovery.socialapp.widget.SearchEditText;

public abstract class ActivitySessionDetailBinding extends ViewDataBinding {
  @NonNull
  public final InterceptLinearLayout sessionAllCheck;

  @NonNull
  public final ImageView sessionBackBtn;

  @NonNull
  public final CheckBox sessionCheckBox;

  @NonNull
  public final LinearLayout sessionDelete;

  @NonNull
  public final RecyclerView sessionDetailRv;

  @NonNull
  public final View sessionEdit;

  @NonNull
  public final ImageView sessionEmptyImg;

  @NonNull
  public final LinearLayout sessionEmptyLl;

  @NonNull
  public final TextView sessionEmptyText;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final LinearLayout sessionTopLl;

  @NonNull
  public final TextView sessionUnreadCount;

  @NonNull
  public final SearchEditText socialEditText;

  /**
   * The subclass passes views in this parameter order after casting each array slot. Three
   * LinearLayouts, three TextViews and two ImageViews share types here, so a mismatched order
   * would not fail a cast; it would silently put views in the wrong fields.
   */
  public ActivitySessionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InterceptLinearLayout sessionAllCheck, ImageView sessionBackBtn,
      CheckBox sessionCheckBox, LinearLayout sessionDelete, RecyclerView sessionDetailRv,
      View sessionEdit, ImageView sessionEmptyImg, LinearLayout sessionEmptyLl,
      TextView sessionEmptyText, TextView sessionTitle, LinearLayout sessionTopLl,
      TextView sessionUnreadCount, SearchEditText socialEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sessionAllCheck = sessionAllCheck;
    this.sessionBackBtn = sessionBackBtn;
    this.sessionCheckBox = sessionCheckBox;
    this.sessionDelete = sessionDelete;
    this.sessionDetailRv = sessionDetailRv;
    this.sessionEdit = sessionEdit;
    this.sessionEmptyImg = sessionEmptyImg;
    this.sessionEmptyLl = sessionEmptyLl;
    this.sessionEmptyText = sessionEmptyText;
    this.sessionTitle = sessionTitle;
    this.sessionTopLl = sessionTopLl;
    this.sessionUnreadCount = sessionUnreadCount;
    this.socialEditText = socialEditText;
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. If attachToRoot is true, the tree is added to root;
    // otherwise root, when not null, only sets layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal both which XML to inflate and which binding type to
    // create.
    return ViewDataBinding.<ActivitySessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attachment returns a detached tree that the caller places.
    return ViewDataBinding.<ActivitySessionDetailBinding>inflateInternal(inflater, R.layout.activity_session_detail, null, false, component);
  }

  public static ActivitySessionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySessionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_session_detail, so view must come from that layout
    // for the cast to succeed.
    return (ActivitySessionDetailBinding)bind(component, view, R.layout.activity_session_detail);
  }
}
