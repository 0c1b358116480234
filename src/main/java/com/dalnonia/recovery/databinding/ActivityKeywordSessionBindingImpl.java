/*
 * Builds the keyword-session binding from an inflated view tree. A static id-to-slot table tells
 * mapBindings where to store each view with an id. The private constructor casts the slots into
 * the parent's fields, keeps the root in a private field and marks the binding dirty. With no
 * variables, a rebind only clears the dirty flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActivityKeywordSessionBindingImpl extends ActivityKeywordSessionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 hold the views with ids. Slot 0 is the root LinearLayout, which has no
        // entry here and is not exposed as a public field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keyword_back_btn, 1);
        sViewsWithIds.put(R.id.keyword_unread_count, 2);
        sViewsWithIds.put(R.id.keyword_title, 3);
        sViewsWithIds.put(R.id.keyword_top_ll, 4);
        sViewsWithIds.put(R.id.keyword_all_check, 5);
        sViewsWithIds.put(R.id.keyword_check_box, 6);
        sViewsWithIds.put(R.id.keyword_delete, 7);
        sViewsWithIds.put(R.id.keyword_edit, 8);
        sViewsWithIds.put(R.id.keyword_session_rv, 9);
        sViewsWithIds.put(R.id.keyword_session_empty, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKeywordSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 through 10. Adding a view means adding both a new slot and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityKeywordSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Keeps the root from slot 0 privately, since the parent class has no field for it.
        // Clearing its tag removes the marker used during mapping, before setRootTag records this
        // binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, replacing the all-ones starting value, and asks for a
                // rebind.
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
            // Accepts every variable id without storing anything, as nothing in this class reads a
            // variable.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Has nothing to apply, so it only resets the flag that hasPendingBindings checks.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
