/*
 * Concrete binding for act_feedback with no variables and no observed fields. Construction maps
 * the layout into a six-slot array, passes the views up, tags the root and requests one rebind.
 * executeBindings only clears the dirty flag, and the flag is read and written under the instance
 * lock.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActFeedbackBindingImpl extends ActFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root layout takes slot 0 because it has no id entry here. These five ids use slots 1
        // to 5, which matches the count of 6 given to mapBindings.
        sViewsWithIds.put(R.id.feedback_back_btn, 1);
        sViewsWithIds.put(R.id.feedback_email_et, 2);
        sViewsWithIds.put(R.id.feedback_content_et, 3);
        sViewsWithIds.put(R.id.feedback_count_tv, 4);
        sViewsWithIds.put(R.id.feedback_submit_btn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order, not slot order. For example,
        // feedback_email_et is slot 2 but the fourth view argument, and feedback_content_et is
        // slot 3 but the second.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings read, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 1, replacing the all-ones initial value, and requestRebind
                // schedules executeBindings, which resets the flag to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
