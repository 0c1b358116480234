/*
 * Gives typed access to the views of the fragment_video_list layout through twenty-five final
 * fields, one for each view with an id, all filled once by the constructor from views a subclass
 * looks up. The static inflate methods build the view tree from R.layout.fragment_video_list and
 * return its binding, while the bind methods wrap a tree that already exists. The three-argument
 * and one-argument inflate and the one-argument bind add the default binding component and
 * delegate to their deprecated counterparts, which do the work through ViewDataBinding. The class
 * is abstract, so every instance is of a concrete subclass that supplies the views.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final View anchorFilterVideo;

  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageView ivVideoSize;

  @NonNull
  public final ImageView ivVideoSource;

  @NonNull
  public final ImageView ivVideoTime;

  @NonNull
  public final LinearLayout llFilterVideo;

  @NonNull
  public final LinearLayout llFilterVideoSize;

  @NonNull
  public final LinearLayout llFilterVideoSource;

  @NonNull
  public final LinearLayout llFilterVideoTime;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final LinearLayout scanTopSelectLayout;

  @NonNull
  public final View shadowVideo;

  @NonNull
  public final TextView tvSelectSize;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView tvVideoSource;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final ImageButton videoListBackBtn;

  @NonNull
  public final MultipleCheckBox videoListCheck;

  @NonNull
  public final LinearLayout videoListCheckLl;

  @NonNull
  public final ImageButton videoListExportBtn;

  @NonNull
  public final ImageButton videoListMenuBtn;

  @NonNull
  public final EventRecyclerView videoListRv;

  @NonNull
  public final DragScrollBar videoListScroll;

  @NonNull
  public final ImageButton videoListSearchBtn;

  /**
   * Parameters follow the fields in alphabetical order, not the order of the views in the layout,
   * so a subclass must pass each view in this exact position; two views of the same type swapped
   * in the call would still compile and be bound to the wrong fields.
   */
  public FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorFilterVideo, TextView btnBottomExport, ImageView ivVideoSize, ImageView ivVideoSource,
      ImageView ivVideoTime, LinearLayout llFilterVideo, LinearLayout llFilterVideoSize,
      LinearLayout llFilterVideoSource, LinearLayout llFilterVideoTime, LinearLayout llRecover,
      FrameLayout scanAnim, LinearLayout scanTopSelectLayout, View shadowVideo, TextView tvSelectSize,
      TextView tvVideoSize, TextView tvVideoSource, TextView tvVideoTime,
      ImageButton videoListBackBtn, MultipleCheckBox videoListCheck, LinearLayout videoListCheckLl,
      ImageButton videoListExportBtn, ImageButton videoListMenuBtn, EventRecyclerView videoListRv,
      DragScrollBar videoListScroll, ImageButton videoListSearchBtn) {
    // The base constructor keeps the binding component and root view and sizes its tracking of
    // observable local fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorFilterVideo = anchorFilterVideo;
    this.btnBottomExport = btnBottomExport;
    this.ivVideoSize = ivVideoSize;
    this.ivVideoSource = ivVideoSource;
    this.ivVideoTime = ivVideoTime;
    this.llFilterVideo = llFilterVideo;
    this.llFilterVideoSize = llFilterVideoSize;
    this.llFilterVideoSource = llFilterVideoSource;
    this.llFilterVideoTime = llFilterVideoTime;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.scanTopSelectLayout = scanTopSelectLayout;
    this.shadowVideo = shadowVideo;
    this.tvSelectSize = tvSelectSize;
    this.tvVideoSize = tvVideoSize;
    this.tvVideoSource = tvVideoSource;
    this.tvVideoTime = tvVideoTime;
    this.videoListBackBtn = videoListBackBtn;
    this.videoListCheck = videoListCheck;
    this.videoListCheckLl = videoListCheckLl;
    this.videoListExportBtn = videoListExportBtn;
    this.videoListMenuBtn = videoListMenuBtn;
    this.videoListRv = videoListRv;
    this.videoListScroll = videoListScroll;
    this.videoListSearchBtn = videoListSearchBtn;
  }

  /**
   * With a non-null root and attachToRoot false, the inflated tree gets layout parameters from
   * root but is not added to it; with attachToRoot true it is added to root.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the layout attributes on the root element of fragment_video_list
   * have no parent to be applied against.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_video_list through DataBindingUtil with the given
    // component and returns the binding as this type.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the tree is
    // returned detached.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, null, false, component);
  }

  /**
   * view must be the root of a fragment_video_list tree, because the cast in the deprecated
   * overload assumes so.
   */
  public static FragmentVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding for this view and layout id; the cast throws
    // ClassCastException if a binding of another type comes back.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
