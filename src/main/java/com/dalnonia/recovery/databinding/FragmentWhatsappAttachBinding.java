/*
 * Gives typed access to fifteen views of the fragment_whatsapp_attach layout: a back button and
 * title, the scan-state views, and five LinearLayout fields named as buttons, four of them with a
 * matching ...Size TextView. inflate builds the tree from R.layout.fragment_whatsapp_attach, and
 * bind wraps a tree that already exists. The overloads without a component supply the default one
 * and delegate to the deprecated versions, which call ViewDataBinding. All fields are final and
 * set by the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.SearchAnimatView;

public abstract class FragmentWhatsappAttachBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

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
   * Seven TextView parameters appear in this list in alphabetical field order, so a subclass must
   * match positions exactly; swapping whatsappAudioSize and whatsappDocSize, for example, would
   * still compile and bind each field to the other's view.
   */
  public FragmentWhatsappAttachBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleTv, LinearLayout whatsappAudioBtn,
      TextView whatsappAudioSize, ImageButton whatsappBackBtn, LinearLayout whatsappChatBtn,
      LinearLayout whatsappDocBtn, TextView whatsappDocSize, LinearLayout whatsappPhotoBtn,
      TextView whatsappPhotoSize, TextView whatsappScanAllTv, SearchAnimatView whatsappScanSearchIv,
      ImageView whatsappScanStateIv, TextView whatsappScanStateTv, LinearLayout whatsappVideoBtn,
      TextView whatsappVideoSize) {
    // The base constructor stores the component and root, and _localFieldCount sizes its tracking
    // of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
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
   * root supplies layout parameters, and attachToRoot decides whether the new tree is also added
   * to it.
   */
  @NonNull
  public static FragmentWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_whatsapp_attach through ViewDataBinding with the given component
    // and returns the binding for the new tree.
    return ViewDataBinding.<FragmentWhatsappAttachBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_attach, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWhatsappAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentWhatsappAttachBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_attach, null, false, component);
  }

  /**
   * Uses the default component; view should be the root of a fragment_whatsapp_attach tree.
   */
  public static FragmentWhatsappAttachBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappAttachBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for view belonging to this layout, and it throws
    // ClassCastException otherwise.
    return (FragmentWhatsappAttachBinding)bind(component, view, R.layout.fragment_whatsapp_attach);
  }
}
