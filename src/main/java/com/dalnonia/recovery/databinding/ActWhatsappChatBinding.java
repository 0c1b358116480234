/*
 * Gives typed, final references to eleven views of the act_whatsapp_chat layout. Among them are
 * two LinearLayouts, viewChatEmpty and viewChatExist, alongside an ImageView, an ImageButton,
 * another LinearLayout and several TextViews. Static factories either inflate that layout or
 * attach to an already inflated view. The non-deprecated factories supply the library's default
 * binding component and delegate to the deprecated overloads, which hand
 * R.layout.act_whatsapp_chat to ViewDataBinding to build the binding.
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

/**
 * Abstract, so instances come only through the static inflate and bind methods.
 */
public abstract class ActWhatsappChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnChatBack;

  @NonNull
  public final LinearLayout btnToDecrypt;

  @NonNull
  public final ImageView ivChatEmpty;

  @NonNull
  public final TextView tvBackupGuide;

  @NonNull
  public final TextView tvBackupSize;

  @NonNull
  public final TextView tvBackupTime;

  @NonNull
  public final TextView tvBackupTutorial;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvToHistory;

  @NonNull
  public final LinearLayout viewChatEmpty;

  @NonNull
  public final LinearLayout viewChatExist;

  /**
   * Assigns each view once, in the same order as the parameters, after passing the component, root
   * and local field count to the base constructor.
   */
  public ActWhatsappChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnChatBack, LinearLayout btnToDecrypt, ImageView ivChatEmpty,
      TextView tvBackupGuide, TextView tvBackupSize, TextView tvBackupTime,
      TextView tvBackupTutorial, TextView tvChatTitle, TextView tvToHistory,
      LinearLayout viewChatEmpty, LinearLayout viewChatExist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChatBack = btnChatBack;
    this.btnToDecrypt = btnToDecrypt;
    this.ivChatEmpty = ivChatEmpty;
    this.tvBackupGuide = tvBackupGuide;
    this.tvBackupSize = tvBackupSize;
    this.tvBackupTime = tvBackupTime;
    this.tvBackupTutorial = tvBackupTutorial;
    this.tvChatTitle = tvChatTitle;
    this.tvToHistory = tvToHistory;
    this.viewChatEmpty = viewChatEmpty;
    this.viewChatExist = viewChatExist;
  }

  @NonNull
  public static ActWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, nothing is attached whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActWhatsappChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned getRoot() is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActWhatsappChatBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating, so the view must come from act_whatsapp_chat.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes the library return this binding type without a cast here.
    return ViewDataBinding.<ActWhatsappChatBinding>inflateInternal(inflater, R.layout.act_whatsapp_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActWhatsappChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActWhatsappChatBinding>inflateInternal(inflater, R.layout.act_whatsapp_chat, null, false, component);
  }

  @Deprecated
  public static ActWhatsappChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id along with the view so the result can be cast to this binding type.
    return (ActWhatsappChatBinding)bind(component, view, R.layout.act_whatsapp_chat);
  }
}
