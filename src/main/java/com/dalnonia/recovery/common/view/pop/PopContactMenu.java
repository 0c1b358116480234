/*
 * Builds a contact-screen drop-down popup with three rows: a select-all toggle over the
 * SelectionChecker, an optional history row whose action the caller supplies, and a feedback row
 * that opens FeedbackActivity. Callers set it up fluently with setHistoryClickListener() and
 * hideHistory(), which return this, then call show(). Each row dismisses the popup before acting.
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.ui.FeedbackActivity;

import kotlin.jvm.functions.Function0;
import unnamed.SelectionChecker;

public final class PopContactMenu {
  private final View anchor;
  private final SelectionChecker checker;
  private final LinearLayout llHistory;
  private final View lineHistory;
  /**
   * Null until setHistoryClickListener() is called; it is read at click time, so a listener set
   * after construction still takes effect, and a tap with no listener only closes the popup.
   */
  private Function0 historyClickListener;
  private final PopupWindow window;

  public PopContactMenu(Context context, View anchor, SelectionChecker checker) {
    this.anchor = anchor;
    this.checker = checker;
    window = new PopupWindow(context);
    View view = View.inflate(context, R.layout.pop_contact_menu, null);

    LinearLayout llSelectAll = view.findViewById(R.id.ll_select_all);
    llSelectAll.setOnClickListener(v -> {
      dismiss();
      // The toggle asks the checker at click time rather than reading a label: if everything is
      // checked it clears all, otherwise it checks all, including when only some items are
      // checked.
      if (checker.isAllChecked()) {
        checker.unCheckAll();
      } else {
        checker.checkAll();
      }
    });

    LinearLayout llHistory = view.findViewById(R.id.ll_history);
    this.llHistory = llHistory;

    llHistory.setOnClickListener(v -> {
      dismiss();
      Function0 block = historyClickListener;
      if (block != null) {
        block.invoke();
      }
    });

    View viewHistoryLine = view.findViewById(R.id.view_history_line);
    this.lineHistory = viewHistoryLine;
    LinearLayout llFeedback = view.findViewById(R.id.ll_feedback);
    llFeedback.setOnClickListener(v -> {
      dismiss();
      context.startActivity(new Intent(context, FeedbackActivity.class));
    });

    window.setContentView(view);
    window.setFocusable(true);
    window.setOutsideTouchable(true);
    window.setBackgroundDrawable(
      ResourcesCompat.getDrawable(context.getResources(), R.drawable.transparent_bg, context.getTheme()));
    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public final void dismiss() {
    if (this.window.isShowing()) {
      this.window.dismiss();
    }
  }

  public final View getAnchor() {
    return this.anchor;
  }

  public final SelectionChecker getChecker() {
    return this.checker;
  }

  /**
   * Hides the history row and its divider together with GONE, so neither leaves an empty gap in
   * the wrap-content popup.
   */
  public final PopContactMenu hideHistory() {
    llHistory.setVisibility(View.GONE);
    lineHistory.setVisibility(View.GONE);
    return this;
  }

  public final PopContactMenu setHistoryClickListener(Function0 block) {
    this.historyClickListener = block;
    return this;
  }

  public final void show() {
    this.window.showAsDropDown(this.anchor);
  }
}
