/*
 * Holds typed, non-null references to the views of the act_video_list layout, so callers reach
 * them without findViewById. The static inflate overloads create the tree from
 * R.layout.act_video_list, and the bind overloads wrap a tree that already exists. Every overload
 * ends in ViewDataBinding, which returns the binding made for that layout id. That binding's
 * constructor passes the views up to this class, where they are set once and never change, so one
 * binding always belongs to one view tree.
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
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

/**
 * Abstract because a subclass does the view lookup; outside code holds this type and reads its
 * public fields directly.
 */
public abstract class ActVideoListBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned only in the constructor; to reach the views of another tree,
   * inflate or bind again.
   */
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
   * Views arrive in the same order as the fields, alphabetical by field name rather than layout
   * order, and are stored as given; the subclass shown passes 0 for _localFieldCount since it
   * watches no observable fields.
   */
  public ActVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorFilterVideo, TextView btnBottomExport, ImageView ivVideoSize,
      ImageView ivVideoSource, ImageView ivVideoTime, LinearLayout llFilterVideo,
      LinearLayout llFilterVideoSize, LinearLayout llFilterVideoSource,
      LinearLayout llFilterVideoTime, LinearLayout llRecover, FrameLayout scanAnim,
      LinearLayout scanTopSelectLayout, View shadowVideo, TextView tvSelectSize,
      TextView tvVideoSize, TextView tvVideoSource, TextView tvVideoTime,
      ImageButton videoListBackBtn, MultipleCheckBox videoListCheck, LinearLayout videoListCheckLl,
      ImageButton videoListExportBtn, ImageButton videoListMenuBtn, EventRecyclerView videoListRv,
      DragScrollBar videoListScroll, ImageButton videoListSearchBtn) {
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
   * Passes a null parent and attachToRoot false through the two-argument overload with the default
   * component, so the result is unattached and the caller places getRoot(), for example with
   * setContentView.
   */
  @NonNull
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters for the new root view.
   */
  @NonNull
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads end here: inflateInternal inflates R.layout.act_video_list
    // and returns the binding created for that id, cast to this type.
    return ViewDataBinding.<ActVideoListBinding>inflateInternal(inflater, R.layout.act_video_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActVideoListBinding>inflateInternal(inflater, R.layout.act_video_list, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from act_video_list, such as one set by
   * setContentView with that layout id.
   */
  public static ActVideoListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding looked up for R.layout.act_video_list is of this type.
    return (ActVideoListBinding)bind(component, view, R.layout.act_video_list);
  }
}
