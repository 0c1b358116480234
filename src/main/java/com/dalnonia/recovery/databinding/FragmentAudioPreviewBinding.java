/*
 * Holds typed references to the back button, the export button and the ViewPager2 of the
 * fragment_audio_preview layout. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_audio_preview. The forms without
 * a component argument only add DataBindingUtil.getDefaultComponent() before forwarding.
 * FragmentAudioPreviewBindingImpl resolves the three views and passes them to the constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;

public abstract class FragmentAudioPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton audioPreviewBackBtn;

  @NonNull
  public final ImageButton audioPreviewExportBtn;

  @NonNull
  public final ViewPager2 vpAudioPreview;

  /**
   * Each view arrives already looked up. The two ImageButton parameters share a type, so swapping
   * them in the subclass call would compile and silently exchange back and export.
   */
  public FragmentAudioPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton audioPreviewBackBtn, ImageButton audioPreviewExportBtn,
      ViewPager2 vpAudioPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPreviewBackBtn = audioPreviewBackBtn;
    this.audioPreviewExportBtn = audioPreviewExportBtn;
    this.vpAudioPreview = vpAudioPreview;
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioPreviewBinding>inflateInternal(inflater, R.layout.fragment_audio_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot set to false.
    return ViewDataBinding.<FragmentAudioPreviewBinding>inflateInternal(inflater, R.layout.fragment_audio_preview, null, false, component);
  }

  public static FragmentAudioPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_audio_preview for the cast to hold.
    return (FragmentAudioPreviewBinding)bind(component, view, R.layout.fragment_audio_preview);
  }
}
