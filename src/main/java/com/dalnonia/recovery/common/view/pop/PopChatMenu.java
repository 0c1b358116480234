/*
 * Builds a drop-down popup with one select-all/cancel entry that drives the given
 * SelectionChecker. The caller constructs it and then calls show() to drop it below the anchor.
 * Tapping the entry closes the popup, then checks or unchecks every item.
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnonia.recovery.R;

import java.util.Objects;

import unnamed.SelectionChecker;

public final class PopChatMenu {
  private final View anchor;
  private final SelectionChecker checker;
  private final PopupWindow window;

  public PopChatMenu(Context context, View anchor, SelectionChecker checker) {
    this.anchor = anchor;
    this.checker = checker;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.pop_chat_menu, null);

    // The label toggles between "select all" and "cancel" depending on the current selection
    final TextView selectTv = view.findViewById(R.id.tv_select_all);
    // The label is picked once here from isAllChecked(), and the click handler reads it back
    // later, so the action follows the selection state at the time this menu was built.
    selectTv.setText(checker.isAllChecked() ? context.getString(R.string.cancel) : context.getString(R.string.select_all));
    selectTv.setOnClickListener(v -> {
      dismiss();
      // Compares against the same localized select_all string used to set the label, so any other
      // text, including cancel, takes the unchecking branch.
      if (Objects.equals(selectTv.getText(), context.getString(R.string.select_all))) {
        checker.checkAll();
      } else {
        checker.unCheckAll();
      }
    });

    window.setContentView(view);
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
    // The popup sizes itself to the inflated layout.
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

  public final SelectionChecker getChecker() {
    return this.checker;
  }

  public final void show() {
    PopupWindow popupWindow = this.window;
    if (popupWindow != null) {
      popupWindow.showAsDropDown(this.anchor);
    }
  }
}
