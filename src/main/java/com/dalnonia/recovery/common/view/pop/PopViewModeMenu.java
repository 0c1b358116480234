/*
 * Presents a drop-down list of three view modes (icon, list and time) and marks the current one
 * with a highlight color and a check image. The constructor caches the row views, wires one
 * listener per mode and paints the initial state. A tap closes the popup and, only if the mode
 * changed, stores it, repaints and reports it through onModeSelected. show() repaints again and
 * positions the popup so its right edge lines up with the anchor's.
 */
package com.dalnonia.recovery.common.view.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.constant.SortType;
import com.dalnonia.recovery.common.constant.ViewMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;

public final class PopViewModeMenu {
  private final View anchor;
  private final Context context;
  /**
   * Not final: it is the menu's own record of the selection, updated on each change and read by
   * updateUI(). It must be non-null, because switching on a null enum throws NullPointerException.
   */
  private ViewMode currentViewMode;
  private final SortType currentSortType;
  private final Function1<ViewMode, Unit> onModeSelected;
  private final TextView iconTv;
  private final TextView listTv;
  private final TextView timeTv;
  private final ImageView iconCheck;
  private final ImageView listCheck;
  private final ImageView timeCheck;
  private final View view;
  private final PopupWindow window;

  public PopViewModeMenu(Context context, View anchor, ViewMode currentViewMode, SortType currentSortType,
                         Function1<ViewMode, Unit> onModeSelected) {
    this.context = context;
    this.anchor = anchor;
    this.currentViewMode = currentViewMode;
    this.currentSortType = currentSortType;
    this.onModeSelected = onModeSelected;
    this.window = new PopupWindow(context);

    View view = View.inflate(context, R.layout.pop_view_mode_menu, null);
    this.view = view;

    this.iconTv = this.view.findViewById(R.id.vide_mode_menu_icon_tv);
    this.listTv = this.view.findViewById(R.id.vide_mode_menu_list_tv);
    this.timeTv = this.view.findViewById(R.id.vide_mode_menu_time_tv);
    this.iconCheck = this.view.findViewById(R.id.vide_mode_menu_icon_check_iv);
    this.listCheck = this.view.findViewById(R.id.vide_mode_menu_list_check_iv);
    this.timeCheck = this.view.findViewById(R.id.vide_mode_menu_time_check_iv);

    setClickListener(this, ViewMode.ICON, R.id.vide_mode_menu_icon_ll);
    setClickListener(this, ViewMode.LIST, R.id.vide_mode_menu_list_ll);
    setClickListener(this, ViewMode.TIME, R.id.vide_mode_menu_time_ll);

    this.window.setContentView(this.view);
    this.window.setFocusable(true);
    this.window.setOutsideTouchable(true);
    this.window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
    this.window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    updateUI();
  }

  /**
   * Static helper that takes the menu explicitly; the lambda captures viewMode, so each row
   * reports its own value.
   */
  private static final void setClickListener(final PopViewModeMenu menu, final ViewMode viewMode, int id) {
    menu.view.findViewById(id).setOnClickListener(v -> {
      menu.dismiss();
      // Tapping the row that is already selected only closes the popup, so onModeSelected fires
      // only on a real change.
      if (menu.currentViewMode == viewMode) return;

      menu.currentViewMode = viewMode;
      menu.updateUI();
      menu.onModeSelected.invoke(viewMode);
    });
  }

  /**
   * Returns all three rows to the normal color with hidden checks, so updateUI() only has to paint
   * the selected row.
   */
  private final void resetState() {
    int normalColor = ContextCompat.getColor(this.context, R.color.color_323);
    this.iconTv.setTextColor(normalColor);
    this.listTv.setTextColor(normalColor);
    this.timeTv.setTextColor(normalColor);
    // INVISIBLE rather than GONE keeps each check's space, so row widths don't shift when the
    // selection moves.
    this.iconCheck.setVisibility(View.INVISIBLE);
    this.listCheck.setVisibility(View.INVISIBLE);
    this.timeCheck.setVisibility(View.INVISIBLE);
  }

  private final void updateUI() {
    resetState();
    int selectedColor = ContextCompat.getColor(this.context, R.color.green_press);
    switch (this.currentViewMode) {
      case ICON:
        this.iconTv.setTextColor(selectedColor);
        this.iconCheck.setVisibility(View.VISIBLE);
        break;
      case LIST:
        this.listTv.setTextColor(selectedColor);
        this.listCheck.setVisibility(View.VISIBLE);
        break;
      case TIME:
        this.timeTv.setTextColor(selectedColor);
        this.timeCheck.setVisibility(View.VISIBLE);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public final void dismiss() {
    if (this.window.isShowing()) {
      this.window.dismiss();
    }
  }

  public final void show() {
    updateUI();
    // measure(0, 0) passes UNSPECIFIED specs and yields the content's natural width before layout.
    // For example, an anchor 48 px wide and a popup 200 px wide give an x offset of 48 − 200 =
    // −152, which shifts the popup left from the anchor's left edge.
    this.view.measure(0, 0);
    // Align the popup's right edge with the anchor's right edge
    this.window.showAsDropDown(this.anchor,
            this.anchor.getWidth() - this.view.getMeasuredWidth(),
            0);
  }
}
