/*
 * Builds the main overflow popup with about and support entries. About opens AboutActivity, and
 * support opens a language-dependent address from LanguageUtils in whatever app handles a view
 * intent. Each entry dismisses the popup first; the caller only needs show() and, when leaving,
 * dismiss().
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.ui.AboutActivity;
import com.dalnonia.recovery.common.utils.LanguageUtils;

public final class PopMenu {
  private final View anchor;
  private final PopupWindow window;

  public PopMenu(Context context, View anchor) {
    this.anchor = anchor;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.menu_pop, null);

    View about = view.findViewById(R.id.menu_about);
    about.setOnClickListener(view1 -> {
      dismiss();
      context.startActivity(new Intent(context, AboutActivity.class));
    });

    View support = view.findViewById(R.id.menu_support);
    support.setOnClickListener(view1 -> {
      dismiss();
      try {
        // The action string is the standard ACTION_VIEW, so the system picks a handler for the
        // parsed URI.
        context.startActivity(new Intent("android.intent.action.VIEW",
          Uri.parse(LanguageUtils.INSTANCE.getSupportWithLanguage(context))));
      } catch (ActivityNotFoundException e) {
        // If no app can handle the URI, the failure is only logged and the menu stays closed.
        e.printStackTrace();
      }
    });

    window.setContentView(view);
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Checks isShowing first, so calling it repeatedly, or before show(), has no effect.
   */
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
