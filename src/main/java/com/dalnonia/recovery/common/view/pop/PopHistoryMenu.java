/*
 * Shows a one-entry drop-down popup that, when tapped, closes itself and asks the system for a
 * content picker that accepts any file type. It reuses the chat menu's layout and that layout's
 * select-all text view as its entry, so the visible label comes from the layout and is not set
 * here.
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnonia.recovery.R;

public final class PopHistoryMenu {
  private final View anchor;
  private final PopupWindow window;

  public PopHistoryMenu(Context context, View anchor) {
    this.anchor = anchor;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.pop_chat_menu, null);

    // The tv_select_all view from the shared layout serves as the open-file entry, and its text is
    // left as the layout defines it.
    final TextView openFileTv = view.findViewById(R.id.tv_select_all);
    openFileTv.setOnClickListener(v -> {
      dismiss();
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("*/*");
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // Does nothing if no app handles the get-content intent.
      try {
        context.startActivity(intent);
      } catch (ActivityNotFoundException ignored) {
      }
    });

    window.setContentView(view);
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    // The background is a transparent color created in code, not a drawable resource.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
