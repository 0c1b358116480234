/*
 * Holds typed references to the views of the activity_session_list layout, so callers reach each
 * view as a field instead of looking it up by id. The static inflate overloads build a new view
 * tree from R.layout.activity_session_list, and the bind overloads wrap a view tree that already
 * exists. Both routes end in ViewDataBinding, which creates the concrete subclass and passes every
 * resolved view into this constructor. The one- and three-argument inflate forms and the
 * one-argument bind form fill in DataBindingUtil's default component and delegate to the
 * deprecated forms. As a result, every path reaches inflateInternal or bind with the same layout
 * id.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout;
import com.dalnonia.recovery.socialapp.widget.SearchEditText;
import com.dalnonia.recovery.socialapp.widget.SwitchSocialView;

/**
 * Abstract, so instances come only from inflate or bind. Its view fields are final and stay fixed
 * for the life of the binding.
 */
public abstract class ActivitySessionListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llNoEditState;

  /**
   * Declared with the project's InterceptLinearLayout type, like sessionAllCheck, so callers get
   * that type without a cast.
   */
  @NonNull
  public final InterceptLinearLayout llNoPermission;

  @NonNull
  public final LinearLayout mainSessionList;

  @NonNull
  public final InterceptLinearLayout sessionAllCheck;

  /**
   * Typed as plain View, like sessionEdit and sessionSpecial, so only View methods are reachable
   * through it; a narrower API needs a cast.
   */
  @NonNull
  public final View sessionAppAdd;

  @NonNull
  public final RecyclerView sessionAppListRv;

  @NonNull
  public final ImageView sessionBackBtn;

  @NonNull
  public final CheckBox sessionCheckBox;

  @NonNull
  public final CoordinatorLayout sessionContentLl;

  @NonNull
  public final LinearLayout sessionDelete;

  @NonNull
  public final View sessionEdit;

  @NonNull
  public final SearchEditText sessionEditText;

  @NonNull
  public final ImageView sessionEmptyImg;

  @NonNull
  public final ConstraintLayout sessionEmptyLl;

  @NonNull
  public final TextView sessionEmptyText;

  @NonNull
  public final AppBarLayout sessionMaterialBar;

  @NonNull
  public final RecyclerView sessionMessageListRv;

  @NonNull
  public final TextView sessionPermissionText;

  @NonNull
  public final SwipeRefreshLayout sessionRefresh;

  @NonNull
  public final View sessionSpecial;

  @NonNull
  public final SwitchSocialView sessionSwitch;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final LinearLayout sessionTopLl;

  @NonNull
  public final TextView sessionWhatsappEmptyTip;

  /**
   * Receives every view already resolved. The subclass casts its slots in exactly this parameter
   * order, so adding, removing or reordering a view means changing both lists together.
   * _localFieldCount goes to ViewDataBinding untouched.
   */
  public ActivitySessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayout llNoEditState,
      InterceptLinearLayout llNoPermission, LinearLayout mainSessionList,
      InterceptLinearLayout sessionAllCheck, View sessionAppAdd, RecyclerView sessionAppListRv,
      ImageView sessionBackBtn, CheckBox sessionCheckBox, CoordinatorLayout sessionContentLl,
      LinearLayout sessionDelete, View sessionEdit, SearchEditText sessionEditText,
      ImageView sessionEmptyImg, ConstraintLayout sessionEmptyLl, TextView sessionEmptyText,
      AppBarLayout sessionMaterialBar, RecyclerView sessionMessageListRv,
      TextView sessionPermissionText, SwipeRefreshLayout sessionRefresh, View sessionSpecial,
      SwitchSocialView sessionSwitch, TextView sessionTitle, LinearLayout sessionTopLl,
      TextView sessionWhatsappEmptyTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.llNoEditState = llNoEditState;
    this.llNoPermission = llNoPermission;
    this.mainSessionList = mainSessionList;
    this.sessionAllCheck = sessionAllCheck;
    this.sessionAppAdd = sessionAppAdd;
    this.sessionAppListRv = sessionAppListRv;
    this.sessionBackBtn = sessionBackBtn;
    this.sessionCheckBox = sessionCheckBox;
    this.sessionContentLl = sessionContentLl;
    this.sessionDelete = sessionDelete;
    this.sessionEdit = sessionEdit;
    this.sessionEditText = sessionEditText;
    this.sessionEmptyImg = sessionEmptyImg;
    this.sessionEmptyLl = sessionEmptyLl;
    this.sessionEmptyText = sessionEmptyText;
    this.sessionMaterialBar = sessionMaterialBar;
    this.sessionMessageListRv = sessionMessageListRv;
    this.sessionPermissionText = sessionPermissionText;
    this.sessionRefresh = sessionRefresh;
    this.sessionSpecial = sessionSpecial;
    this.sessionSwitch = sessionSwitch;
    this.sessionTitle = sessionTitle;
    this.sessionTopLl = sessionTopLl;
    this.sessionWhatsappEmptyTip = sessionWhatsappEmptyTip;
  }

  /**
   * Inflates with no parent container, the same as the three-argument form with root null and
   * attachToRoot false.
   */
  @NonNull
  public static ActivitySessionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the new tree is added to root. With a non-null root and attachToRoot
   * false, root only supplies layout params.
   */
  @NonNull
  public static ActivitySessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout id and returns the binding built for it; component is
   * passed through as given and may be null.
   */
  @Deprecated
  @NonNull
  public static ActivitySessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySessionListBinding>inflateInternal(inflater, R.layout.activity_session_list, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivitySessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySessionListBinding>inflateInternal(inflater, R.layout.activity_session_list, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; uses the default component.
   */
  public static ActivitySessionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySessionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view. The result is cast
    // to this type.
    return (ActivitySessionListBinding)bind(component, view, R.layout.activity_session_list);
  }
}
