/*
 * Holds typed, non-null references to the act_whatsapp_attach layout's views: a back button, a
 * scan-state ImageView, SearchAnimatView and TextView, a scan-all TextView, and five LinearLayout
 * buttons, four of them paired with a size TextView. The inflate overloads create the tree from
 * R.layout.act_whatsapp_attach, and the bind overloads wrap an existing one. All go through
 * ViewDataBinding, which returns the binding made for that layout id, and that binding's
 * constructor sets the fourteen final fields once.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchAnimatView;

/**
 * Abstract because a subclass does the view lookup; callers read the public fields directly.
 */
public abstract class ActWhatsappAttachBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout whatsappAudioBtn;

  @NonNull
  public final TextView whatsappAudioSize;

  @NonNull
  public final ImageButton whatsappBackBtn;

  @NonNull
  public final LinearLayout whatsappChatBtn;

  @NonNull
  public final LinearLayout whatsappDocBtn;

  @NonNull
  public final TextView whatsappDocSize;

  @NonNull
  public final LinearLayout whatsappPhotoBtn;

  @NonNull
  public final TextView whatsappPhotoSize;

  @NonNull
  public final TextView whatsappScanAllTv;

  @NonNull
  public final SearchAnimatView whatsappScanSearchIv;

  @NonNull
  public final ImageView whatsappScanStateIv;

  @NonNull
  public final TextView whatsappScanStateTv;

  @NonNull
  public final LinearLayout whatsappVideoBtn;

  @NonNull
  public final TextView whatsappVideoSize;

  /**
   * Views arrive in field order, alphabetical by name rather than layout order, and are stored as
   * given; the subclass shown passes 0 for _localFieldCount as it watches no observable fields.
   */
  public ActWhatsappAttachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout whatsappAudioBtn, TextView whatsappAudioSize, ImageButton whatsappBackBtn,
      LinearLayout whatsappChatBtn, LinearLayout whatsappDocBtn, TextView whatsappDocSize,
      LinearLayout whatsappPhotoBtn, TextView whatsappPhotoSize, TextView whatsappScanAllTv,
      SearchAnimatView whatsappScanSearchIv, ImageView whatsappScanStateIv,
      TextView whatsappScanStateTv, LinearLayout whatsappVideoBtn, TextView whatsappVideoSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.whatsappAudioBtn = whatsappAudioBtn;
    this.whatsappAudioSize = whatsappAudioSize;
    this.whatsappBackBtn = whatsappBackBtn;
    this.whatsappChatBtn = whatsappChatBtn;
    this.whatsappDocBtn = whatsappDocBtn;
    this.whatsappDocSize = whatsappDocSize;
    this.whatsappPhotoBtn = whatsappPhotoBtn;
    this.whatsappPhotoSize = whatsappPhotoSize;
    this.whatsappScanAllTv = whatsappScanAllTv;
    this.whatsappScanSearchIv = whatsappScanSearchIv;
    this.whatsappScanStateIv = whatsappScanStateIv;
    this.whatsappScanStateTv = whatsappScanStateTv;
    this.whatsappVideoBtn = whatsappVideoBtn;
    this.whatsappVideoSize = whatsappVideoSize;
  }

  /**
   * Null parent and attachToRoot false: the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root; false only takes layout parameters from root.
   */
  @NonNull
  public static ActWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end here; inflateInternal returns the binding made for
    // R.layout.act_whatsapp_attach, cast to this type.
    return ViewDataBinding.<ActWhatsappAttachBinding>inflateInternal(inflater, R.layout.act_whatsapp_attach, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActWhatsappAttachBinding>inflateInternal(inflater, R.layout.act_whatsapp_attach, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from act_whatsapp_attach.
   */
  public static ActWhatsappAttachBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWhatsappAttachBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding looked up for this layout id is of this type.
    return (ActWhatsappAttachBinding)bind(component, view, R.layout.act_whatsapp_attach);
  }
}
