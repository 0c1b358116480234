/*
 * Holds typed references to the eleven views with ids in the fragment_whatsapp_guide layout: three
 * images inside a step row, several text views, an input field and a send control. The inflate and
 * bind overloads without a component use DataBindingUtil's default component and forward to the
 * overloads that pass the layout id to the data binding library. The final fields are filled by a
 * concrete subclass, such as FragmentWhatsappGuideBindingImpl, through the constructor below.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every view field is final and non-null, so a subclass must supply all eleven at construction.
 */
public abstract class FragmentWhatsappGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView content1Tv;

  @NonNull
  public final LinearLayout guideStep;

  @NonNull
  public final ImageView guideThree;

  @NonNull
  public final ImageView guideTow;

  @NonNull
  public final ImageView guideTure;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView way1Tv;

  @NonNull
  public final ImageButton whatsappGuideBackBtn;

  @NonNull
  public final TextView whatsappGuideDomainTv;

  @NonNull
  public final EditText whatsappGuideInputEt;

  @NonNull
  public final TextView whatsappGuideSendBtn;

  /**
   * Assigns each view to the field of the same name. Parameters of the same type, such as the
   * three ImageViews guideThree, guideTow and guideTure, are told apart only by position.
   */
  public FragmentWhatsappGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content1Tv, LinearLayout guideStep, ImageView guideThree, ImageView guideTow,
      ImageView guideTure, TextView titleTv, TextView way1Tv, ImageButton whatsappGuideBackBtn,
      TextView whatsappGuideDomainTv, EditText whatsappGuideInputEt, TextView whatsappGuideSendBtn) {
    // The subclass in this document passes 0 for _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.content1Tv = content1Tv;
    this.guideStep = guideStep;
    this.guideThree = guideThree;
    this.guideTow = guideTow;
    this.guideTure = guideTure;
    this.titleTv = titleTv;
    this.way1Tv = way1Tv;
    this.whatsappGuideBackBtn = whatsappGuideBackBtn;
    this.whatsappGuideDomainTv = whatsappGuideDomainTv;
    this.whatsappGuideInputEt = whatsappGuideInputEt;
    this.whatsappGuideSendBtn = whatsappGuideSendBtn;
  }

  @NonNull
  public static FragmentWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates R.layout.fragment_whatsapp_guide with no parent, so the caller must attach the
    // returned root itself.
    return ViewDataBinding.<FragmentWhatsappGuideBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_guide, null, false, component);
  }

  @NonNull
  public static FragmentWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhatsappGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false gives the layout's root parent-specific params
    // without adding it to that parent.
    return ViewDataBinding.<FragmentWhatsappGuideBinding>inflateInternal(inflater, R.layout.fragment_whatsapp_guide, root, attachToRoot, component);
  }

  public static FragmentWhatsappGuideBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhatsappGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_whatsapp_guide; the library result is cast
    // to this type.
    return (FragmentWhatsappGuideBinding)bind(component, view, R.layout.fragment_whatsapp_guide);
  }
}
