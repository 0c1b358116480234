/*
 * Fills the session-detail binding from an inflated tree and tracks a single pending-rebind bit.
 * mapBindings stores views in a 15-slot array: ids are placed by the static table, and two unnamed
 * LinearLayouts sit at slots 0 and 1. The private constructor hands the named views to the parent,
 * keeps the two unnamed ones privately and marks the binding dirty. No variables or observed
 * fields exist, so executeBindings only clears the bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActivitySessionDetailBindingImpl extends ActivitySessionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 2 because slots 0 and 1 belong to views that have no id entry in
        // this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.session_back_btn, 2);
        sViewsWithIds.put(R.id.session_unread_count, 3);
        sViewsWithIds.put(R.id.session_title, 4);
        sViewsWithIds.put(R.id.session_top_ll, 5);
        sViewsWithIds.put(R.id.session_all_check, 6);
        sViewsWithIds.put(R.id.session_check_box, 7);
        sViewsWithIds.put(R.id.session_delete, 8);
        sViewsWithIds.put(R.id.session_edit, 9);
        sViewsWithIds.put(R.id.social_editText, 10);
        sViewsWithIds.put(R.id.session_detail_rv, 11);
        sViewsWithIds.put(R.id.session_empty_ll, 12);
        sViewsWithIds.put(R.id.session_empty_img, 13);
        sViewsWithIds.put(R.id.session_empty_text, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivitySessionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, covering slots 0 through 14. A new slot needs a larger count, or
        // mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySessionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalnonia.recovery.socialapp.widget.InterceptLinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.dalnonia.recovery.socialapp.widget.SearchEditText) bindings[10]
            );
        // Slot 0 is the root. Its tag is cleared after mapping so that setRootTag can store this
        // binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 has no id in sViewsWithIds, so mapBindings reaches it by its tag rather than by
        // id. The tag is cleared here once the view has been captured.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole binding, replacing the all-ones starting
                // value, and requestRebind schedules executeBindings.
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
            // Returns true for any id and ignores the value, since this binding reads no
            // variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. Afterwards hasPendingBindings returns false
            // until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
