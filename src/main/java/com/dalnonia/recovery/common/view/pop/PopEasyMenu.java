/*
 * Builds a two-entry drop-down popup anchored below a view: history runs the caller's Function0
 * and feedback opens FeedbackActivity, each after closing the popup.
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.ui.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class PopEasyMenu {
  private final View anchor;
  private final PopupWindow window;

  /**
   * onClickHistory is invoked without a null check when the history row is tapped, so callers must
   * pass a non-null function.
   */
  public PopEasyMenu(Context context, View anchor, Function0 onClickHistory) {
    this.anchor = anchor;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.easy_menu_pop, null);

    View history = view.findViewById(R.id.easy_menu_history);
    history.setOnClickListener(v -> {
      dismiss();
      onClickHistory.invoke();
    });

    View feedback = view.findViewById(R.id.easy_menu_feedback);
    feedback.setOnClickListener(v -> {
      dismiss();
      context.startActivity(new Intent(context, FeedbackActivity.class));
    });

    window.setContentView(view);
    // Focusable plus outside-touchable, with a background drawable set, lets a touch outside the
    // popup close it.
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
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

  /**
   * Shows the popup at the anchor's bottom-left corner with no offset.
   */
  public final void show() {
    PopupWindow popupWindow = this.window;
    if (popupWindow != null) {
      popupWindow.showAsDropDown(this.anchor);
    }
  }
}
