/*
 * Declares a touch-driven controller that is attached to an anchor host and two views. It reports
 * whether it can handle a touch and whether it is expanded. It also supplies animator update
 * listeners and takes collapse, expand and text-field offsets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface TouchAnchorController {
    void setListener(AnchorListener listener);

    boolean canHandleTouch();

    void onTouchEvent(MotionEvent event);

    void attachViews(AnchorHost anchorView, View out_rw, View out_textfield);

    View getView();

    View getHeaderView();

    void setInteractionEnabled(boolean enable);

    boolean isExpanded();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int offsetY);

    void setOffsets(int collapseOffset, int expandOffset, int textFieldHeight);
}
