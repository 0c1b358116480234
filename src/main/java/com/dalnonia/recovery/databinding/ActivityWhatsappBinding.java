/*
 * Exposes four views of the activity_whatsapp layout as final fields: an ImageButton, two
 * LinearLayouts and a TextView. They are assigned once in the constructor from views that
 * ViewDataBinding resolves. The inflate overloads build the layout from
 * R.layout.activity_whatsapp, and the bind overloads wrap an existing tree. Every shorter form
 * adds DataBindingUtil's default component and forwards to a deprecated form, which passes the
 * layout id to inflateInternal or bind.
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

public abstract class ActivityWhatsappBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnChooseBack;

  /**
   * A LinearLayout rather than a button widget, like btnRecoveryChat, so only LinearLayout and
   * View methods apply.
   */
  @NonNull
  public final LinearLayout btnRecoveryAttach;

  @NonNull
  public final LinearLayout btnRecoveryChat;

  @NonNull
  public final TextView tvToHistory;

  /**
   * Parameter order is the contract for whichever subclass supplies the views; _localFieldCount
   * passes to ViewDataBinding unchanged.
   */
  public ActivityWhatsappBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnChooseBack, LinearLayout btnRecoveryAttach, LinearLayout btnRecoveryChat,
      TextView tvToHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseBack = btnChooseBack;
    this.btnRecoveryAttach = btnRecoveryAttach;
    this.btnRecoveryChat = btnRecoveryChat;
    this.tvToHistory = tvToHistory;
  }

  /**
   * Inflates with no parent: root null and attachToRoot false.
   */
  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only supplies layout params; with true, the tree is
   * added to root.
   */
  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout id and returns the binding made for it; component may be null.
    return ViewDataBinding.<ActivityWhatsappBinding>inflateInternal(inflater, R.layout.activity_whatsapp, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWhatsappBinding>inflateInternal(inflater, R.layout.activity_whatsapp, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static ActivityWhatsappBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWhatsappBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks this binding type for the view; the result is cast.
    return (ActivityWhatsappBinding)bind(component, view, R.layout.activity_whatsapp);
  }
}
