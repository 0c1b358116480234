/*
 * Gives typed, final references to ten views of the act_sms_auth layout, including a
 * VerificationCodeInputView, an ImageButton, two LinearLayouts and several TextViews. It also
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. The non-deprecated factories add the library's default binding component and delegate
 * to the deprecated overloads. Those overloads pass R.layout.act_sms_auth to ViewDataBinding,
 * which returns the binding. Callers read the fields only after one factory returns.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.VerificationCodeInputView;

/**
 * Abstract, so callers get an instance from inflate or bind rather than by calling the
 * constructor.
 */
public abstract class ActSmsAuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnSmsAuthBack;

  @NonNull
  public final LinearLayout llSendSms;

  @NonNull
  public final LinearLayout llSendVoice;

  @NonNull
  public final TextView smsContinueBackupBtn;

  @NonNull
  public final TextView smsGoToBackupBtn;

  @NonNull
  public final TextView smsHowBackupBtn;

  @NonNull
  public final TextView tvSmsWaitTime;

  @NonNull
  public final TextView tvVerifyTitle;

  @NonNull
  public final TextView tvVoiceWaitTime;

  @NonNull
  public final VerificationCodeInputView verifyView;

  /**
   * Stores each view exactly as passed and forwards the component, root view and local field count
   * unchanged to the base class, so the fields stay fixed for the life of the binding.
   */
  public ActSmsAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnSmsAuthBack, LinearLayout llSendSms, LinearLayout llSendVoice,
      TextView smsContinueBackupBtn, TextView smsGoToBackupBtn, TextView smsHowBackupBtn,
      TextView tvSmsWaitTime, TextView tvVerifyTitle, TextView tvVoiceWaitTime,
      VerificationCodeInputView verifyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSmsAuthBack = btnSmsAuthBack;
    this.llSendSms = llSendSms;
    this.llSendVoice = llSendVoice;
    this.smsContinueBackupBtn = smsContinueBackupBtn;
    this.smsGoToBackupBtn = smsGoToBackupBtn;
    this.smsHowBackupBtn = smsHowBackupBtn;
    this.tvSmsWaitTime = tvSmsWaitTime;
    this.tvVerifyTitle = tvVerifyTitle;
    this.tvVoiceWaitTime = tvVoiceWaitTime;
    this.verifyView = verifyView;
  }

  @NonNull
  public static ActSmsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is non-null and attachToRoot is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActSmsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Meant for a view whose layout is act_sms_auth; no inflation takes place here.
   */
  public static ActSmsAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSmsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSmsAuthBinding>inflateInternal(inflater, R.layout.act_sms_auth, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSmsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is fixed to null and attach to false, matching the single-argument inflate.
    return ViewDataBinding.<ActSmsAuthBinding>inflateInternal(inflater, R.layout.act_sms_auth, null, false, component);
  }

  @Deprecated
  public static ActSmsAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed is this class's own layout.
    return (ActSmsAuthBinding)bind(component, view, R.layout.act_sms_auth);
  }
}
