/*
 * Shows a drop-down popup of history tips below an anchor. Before the content is set, it adjusts
 * one line of text for the business app variant. It has no click handling, so it closes through an
 * outside touch or dismiss().
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.utils.DataHelper;

import kotlin.text.StringsKt;
import unnamed.WhatsappConstants;

public final class PopHistoryTips {
  private final View anchor;
  private final PopupWindow window;

  public PopHistoryTips(Context context, View anchor) {
    this.anchor = anchor;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.pop_history_tips, null);

    // Business users see the business app's name in the tip
    if (DataHelper.Companion.getInstance().getWhatsappType(context) == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
      TextView textView = view.findViewById(R.id.tv_history_tips1);
      String tips = context.getString(R.string.view_export_tips2);
      // The replacement is case-sensitive (ignoreCase false) and applies to every occurrence of
      // the base app name in view_export_tips2; other users keep the layout's default text.
      textView.setText(StringsKt.replace(tips, "WhatsApp", "WhatsApp Business", false));
    }

    window.setContentView(view);
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    // Color value 0 is fully transparent ARGB, so only the layout's own background shows.
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public final void dismiss() {
    PopupWindow popupWindow = this.window;
    if (popupWindow != null && popupWindow.isShowing()) {
      this.window.dismiss();
    }
  }

  public final View getAnchor() {
    return this.anchor;
  }

  public final void show() {
    PopupWindow popupWindow = this.window;
    if (popupWindow != null) {
      popupWindow.showAsDropDown(this.anchor);
    }
  }
}
