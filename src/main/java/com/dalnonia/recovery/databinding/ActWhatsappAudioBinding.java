/*
 * Gives typed access to the twelve identified views of the act_whatsapp_audio layout, along with
 * the ways to obtain a binding. The inflate overloads build a new view tree from that layout. The
 * bind overloads attach to a tree that already exists. Every path ends in the data binding
 * library, which constructs the binding object and passes in the views it found. The fields are
 * therefore set once, in the constructor, and never reassigned. The overloads without a component
 * argument only add DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

public abstract class ActWhatsappAudioBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final TextView tvSelectSize;

  @NonNull
  public final ImageButton whatsappAudioListBackBtn;

  @NonNull
  public final MultipleCheckBox whatsappAudioListCheck;

  @NonNull
  public final LinearLayout whatsappAudioListCheckLl;

  @NonNull
  public final ImageButton whatsappAudioListExportBtn;

  @NonNull
  public final ImageButton whatsappAudioListMenuBtn;

  @NonNull
  public final RecyclerView whatsappAudioListRv;

  @NonNull
  public final DragScrollBar whatsappAudioListScroll;

  @NonNull
  public final ImageButton whatsappAudioListSearchBtn;

  /**
   * Each argument is a view already located in the inflated tree and is stored in its same-named
   * field. A subclass must pass them in exactly this parameter order. _localFieldCount goes
   * straight to the library as the number of observable fields the binding tracks.
   */
  public ActWhatsappAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBottomExport, LinearLayout llRecover, FrameLayout scanAnim,
      TextView tvSelectSize, ImageButton whatsappAudioListBackBtn,
      MultipleCheckBox whatsappAudioListCheck, LinearLayout whatsappAudioListCheckLl,
      ImageButton whatsappAudioListExportBtn, ImageButton whatsappAudioListMenuBtn,
      RecyclerView whatsappAudioListRv, DragScrollBar whatsappAudioListScroll,
      ImageButton whatsappAudioListSearchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomExport = btnBottomExport;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.tvSelectSize = tvSelectSize;
    this.whatsappAudioListBackBtn = whatsappAudioListBackBtn;
    this.whatsappAudioListCheck = whatsappAudioListCheck;
    this.whatsappAudioListCheckLl = whatsappAudioListCheckLl;
    this.whatsappAudioListExportBtn = whatsappAudioListExportBtn;
    this.whatsappAudioListMenuBtn = whatsappAudioListMenuBtn;
    this.whatsappAudioListRv = whatsappAudioListRv;
    this.whatsappAudioListScroll = whatsappAudioListScroll;
    this.whatsappAudioListSearchBtn = whatsappAudioListSearchBtn;
  }

  @NonNull
  public static ActWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes whatever default component DataBindingUtil currently holds and forwards it to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates act_whatsapp_audio and wraps the result. With attachToRoot true the
    // tree is added to root; with false, root only supplies layout parameters. A null root gives
    // the new tree no parent.
    return ViewDataBinding.<ActWhatsappAudioBinding>inflateInternal(inflater, R.layout.act_whatsapp_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the returned root view detached, so the caller must attach it,
    // for example with setContentView on binding.getRoot().
    return ViewDataBinding.<ActWhatsappAudioBinding>inflateInternal(inflater, R.layout.act_whatsapp_audio, null, false, component);
  }

  public static ActWhatsappAudioBinding bind(@NonNull View view) {
    // Use this for a view tree that was inflated from act_whatsapp_audio without going through
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWhatsappAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an act_whatsapp_audio tree, because the
    // layout id passed in decides which binding type is created.
    return (ActWhatsappAudioBinding)bind(component, view, R.layout.act_whatsapp_audio);
  }
}
