/*
 * Exposes the eight identified views of act_whatsapp_guide as final typed fields and provides
 * static ways to get a binding. Inflate creates a new tree from that layout; bind wraps an
 * existing one. Each path reaches the data binding library, which builds the binding and supplies
 * the views to the constructor. Overloads without a component delegate to the deprecated ones
 * using DataBindingUtil's default component.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActWhatsappGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout guideStep;

  @NonNull
  public final ImageView guideThree;

  @NonNull
  public final ImageView guideTow;

  @NonNull
  public final ImageView guideTure;

  @NonNull
  public final ImageButton whatsappGuideBackBtn;

  @NonNull
  public final TextView whatsappGuideDomainTv;

  @NonNull
  public final EditText whatsappGuideInputEt;

  @NonNull
  public final Button whatsappGuideSendBtn;

  /**
   * The library passes in each located view, and each is stored in the field of the same name.
   * guideStep, guideThree, guideTow and guideTure come first, so a subclass must keep this exact
   * order. _localFieldCount is forwarded unchanged.
   */
  public ActWhatsappGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout guideStep, ImageView guideThree, ImageView guideTow, ImageView guideTure,
      ImageButton whatsappGuideBackBtn, TextView whatsappGuideDomainTv,
      EditText whatsappGuideInputEt, Button whatsappGuideSendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideStep = guideStep;
    this.guideThree = guideThree;
    this.guideTow = guideTow;
    this.guideTure = guideTure;
    this.whatsappGuideBackBtn = whatsappGuideBackBtn;
    this.whatsappGuideDomainTv = whatsappGuideDomainTv;
    this.whatsappGuideInputEt = whatsappGuideInputEt;
    this.whatsappGuideSendBtn = whatsappGuideSendBtn;
  }

  @NonNull
  public static ActWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards using the component DataBindingUtil holds as default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates act_whatsapp_guide into root when attachToRoot is true; otherwise root only
    // supplies layout parameters. A null root leaves the tree without a parent.
    return ViewDataBinding.<ActWhatsappGuideBinding>inflateInternal(inflater, R.layout.act_whatsapp_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The resulting root is detached, so the caller must attach it, for example with
    // setContentView on binding.getRoot().
    return ViewDataBinding.<ActWhatsappGuideBinding>inflateInternal(inflater, R.layout.act_whatsapp_guide, null, false, component);
  }

  public static ActWhatsappGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWhatsappGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root of an act_whatsapp_guide tree, because this layout id decides the
    // binding type that the cast expects.
    return (ActWhatsappGuideBinding)bind(component, view, R.layout.act_whatsapp_guide);
  }
}
