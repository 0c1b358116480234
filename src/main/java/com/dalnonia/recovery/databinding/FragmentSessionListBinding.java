/*
 * Holds final, non-null references to 36 views of the fragment_session_list layout; the class is
 * abstract, so instances come from a subclass that supplies every view through the constructor.
 * Besides plain widgets, the fields include an AppBarLayout, two CoordinatorLayouts, a
 * SwipeRefreshLayout, three ConstraintLayouts and the app widgets InterceptLinearLayout,
 * SearchEditText and SwitchSocialView. The static inflate and bind factories resolve
 * R.layout.fragment_session_list through ViewDataBinding. They use
 * DataBindingUtil.getDefaultComponent() unless a component is passed.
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

public abstract class FragmentSessionListBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorizeBtn;

  @NonNull
  public final ImageView authorizeIv;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Despite the shared prefix, llNoEditState is a LinearLayout and llNoPermission is a
   * ConstraintLayout, so check the declared type before casting either one.
   */
  @NonNull
  public final LinearLayout llNoEditState;

  @NonNull
  public final ConstraintLayout llNoPermission;

  @NonNull
  public final ImageView mainMenuBtn;

  @NonNull
  public final ImageView mainMenuChristmasIcon;

  @NonNull
  public final LinearLayout mainSessionList;

  @NonNull
  public final ImageView mainVipBtn;

  @NonNull
  public final FrameLayout mainVipFl;

  @NonNull
  public final ImageView messageSearchBtn;

  @NonNull
  public final ImageView searchBackBtn;

  @NonNull
  public final CoordinatorLayout searchBarCl;

  /**
   * Has the same name and type as the field in FragmentSessionDetailBinding, but each binding
   * holds its own view from its own layout.
   */
  @NonNull
  public final InterceptLinearLayout sessionAllCheck;

  /**
   * sessionAppAdd and sessionEdit are declared as plain View, so widget-specific methods need a
   * cast.
   */
  @NonNull
  public final View sessionAppAdd;

  /**
   * This and sessionMessageListRv are separate RecyclerViews; each needs its own adapter and
   * LayoutManager before it shows items.
   */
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

  /**
   * The SearchEditText here is named sessionEditText, while in FragmentSessionDetailBinding it is
   * socialEditText.
   */
  @NonNull
  public final SearchEditText sessionEditText;

  @NonNull
  public final ImageView sessionEmptyImg;

  /**
   * sessionEmptyLl is a ConstraintLayout here but a LinearLayout in FragmentSessionDetailBinding,
   * so code shared between the two bindings cannot assume one type.
   */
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

  /**
   * A SwipeRefreshLayout keeps showing its spinner until setRefreshing(false) is called on it.
   */
  @NonNull
  public final SwipeRefreshLayout sessionRefresh;

  @NonNull
  public final ImageView sessionSpecial;

  @NonNull
  public final SwitchSocialView sessionSwitch;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final LinearLayout sessionTopLl;

  @NonNull
  public final TextView sessionWhatsappEmptyTip;

  @NonNull
  public final ConstraintLayout topBarCl;

  @NonNull
  public final TextView vipTv;

  /**
   * Parameters follow the alphabetical order of the field names. Nine are ImageViews, six are
   * TextViews and four are LinearLayouts, so swapped arguments of the same type still compile but
   * bind the wrong view.
   */
  public FragmentSessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorizeBtn, ImageView authorizeIv, FrameLayout frameLayout,
      LinearLayout llNoEditState, ConstraintLayout llNoPermission, ImageView mainMenuBtn,
      ImageView mainMenuChristmasIcon, LinearLayout mainSessionList, ImageView mainVipBtn,
      FrameLayout mainVipFl, ImageView messageSearchBtn, ImageView searchBackBtn,
      CoordinatorLayout searchBarCl, InterceptLinearLayout sessionAllCheck, View sessionAppAdd,
      RecyclerView sessionAppListRv, ImageView sessionBackBtn, CheckBox sessionCheckBox,
      CoordinatorLayout sessionContentLl, LinearLayout sessionDelete, View sessionEdit,
      SearchEditText sessionEditText, ImageView sessionEmptyImg, ConstraintLayout sessionEmptyLl,
      TextView sessionEmptyText, AppBarLayout sessionMaterialBar, RecyclerView sessionMessageListRv,
      TextView sessionPermissionText, SwipeRefreshLayout sessionRefresh, ImageView sessionSpecial,
      SwitchSocialView sessionSwitch, TextView sessionTitle, LinearLayout sessionTopLl,
      TextView sessionWhatsappEmptyTip, ConstraintLayout topBarCl, TextView vipTv) {
    // Runs before any field below is assigned, so the fields are still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.authorizeBtn = authorizeBtn;
    this.authorizeIv = authorizeIv;
    this.frameLayout = frameLayout;
    this.llNoEditState = llNoEditState;
    this.llNoPermission = llNoPermission;
    this.mainMenuBtn = mainMenuBtn;
    this.mainMenuChristmasIcon = mainMenuChristmasIcon;
    this.mainSessionList = mainSessionList;
    this.mainVipBtn = mainVipBtn;
    this.mainVipFl = mainVipFl;
    this.messageSearchBtn = messageSearchBtn;
    this.searchBackBtn = searchBackBtn;
    this.searchBarCl = searchBarCl;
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
    this.topBarCl = topBarCl;
    this.vipTv = vipTv;
  }

  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root at most supplies layout parameters.
    return ViewDataBinding.<FragmentSessionListBinding>inflateInternal(inflater, R.layout.fragment_session_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is detached, and layout_ attributes on the
    // layout's root element are not applied as LayoutParams.
    return ViewDataBinding.<FragmentSessionListBinding>inflateInternal(inflater, R.layout.fragment_session_list, null, false, component);
  }

  public static FragmentSessionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_session_list.
    return (FragmentSessionListBinding)bind(component, view, R.layout.fragment_session_list);
  }
}
