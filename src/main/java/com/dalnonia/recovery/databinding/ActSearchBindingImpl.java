/*
 * Connects the search binding to a concrete view tree: mapBindings collects nine views into an
 * array, filling slots 1 to 8 by the ids in sViewsWithIds, and the constructor casts them into the
 * base fields. Slot 0 is a LinearLayout kept only in the private mboundView0, since the base class
 * has no field for it. The layout has no variables or expressions, so setVariable and
 * onFieldChange change nothing. The only state is the mDirtyFlags mask, guarded by
 * synchronized(this).
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class ActSearchBindingImpl extends ActSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_page_back_btn, 1);
        sViewsWithIds.put(R.id.search_page_input_et, 2);
        sViewsWithIds.put(R.id.search_page_clear_iv, 3);
        sViewsWithIds.put(R.id.search_page_export_btn, 4);
        sViewsWithIds.put(R.id.search_page_check_ll, 5);
        sViewsWithIds.put(R.id.search_page_check, 6);
        sViewsWithIds.put(R.id.search_page_list_rv, 7);
        // The last entry puts search_page_list_scroll at slot 8, so the array needs nine slots,
        // which is the 9 passed to mapBindings below.
        sViewsWithIds.put(R.id.search_page_list_scroll, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's parameter order differs from the slot order; for example, the
        // second argument, searchPageCheck, comes from slot 6. Each cast index therefore follows
        // the table, not the argument position.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Writing it replaces the all-ones value the field starts
                // with, and requestRebind then schedules executeBindings to clear it.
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
        // the layout has no bound expressions, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
