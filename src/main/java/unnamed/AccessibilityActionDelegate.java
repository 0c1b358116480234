/*
 * Gives a host view an extra click accessibility action whose announced label is read from a
 * string resource. The class is abstract, so it is used through subclasses.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public abstract class AccessibilityActionDelegate extends AccessibilityDelegateCompat {
    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

    public AccessibilityActionDelegate(Context context, int actionStringRes) {
        // Reuses the standard click action id, so only the announced label differs from the
        // default click action.
        action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, context.getString(actionStringRes));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Runs after the superclass has filled in the node, so the labelled action is added on top
        // of the default node state.
        info.addAction(action);
    }
}
