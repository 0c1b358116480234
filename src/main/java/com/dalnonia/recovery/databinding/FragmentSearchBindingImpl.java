/*
 * Concrete binding for the search layout. mapBindings walks the root and fills an 11-slot array:
 * slot 0 is the root LinearLayout found by tag, and slots 1 to 10 hold the views listed in the
 * static id table. The private constructor casts each slot and passes it to the parent. It then
 * clears the root's tag, records the binding on the root and queues a rebind. Rebinding has no
 * expressions to apply, so it only manages one dirty bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 follow id order in the layout, so mapBindings needs 11 slots, one more
        // than the highest index.
        sViewsWithIds.put(R.id.search_page_back_btn, 1);
        sViewsWithIds.put(R.id.search_page_input_et, 2);
        sViewsWithIds.put(R.id.search_page_clear_iv, 3);
        sViewsWithIds.put(R.id.search_page_check_ll, 4);
        sViewsWithIds.put(R.id.search_page_check, 5);
        sViewsWithIds.put(R.id.ll_recover, 6);
        sViewsWithIds.put(R.id.tv_select_size, 7);
        sViewsWithIds.put(R.id.btn_bottom_export, 8);
        sViewsWithIds.put(R.id.search_page_list_rv, 9);
        sViewsWithIds.put(R.id.search_page_list_scroll, 10);
    }
    /**
     * Nonzero means a rebind is pending; read and written under this object's lock.
     */
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table. For example, search_page_input_et was put at 2, so bindings[2]
        // is cast to EditText for searchPageInputEt. Local field count 0 means no observables are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // Set to all bits first; invalidateAll below narrows it to the single bit in use.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the binding tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Queues the first rebind, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No expressions exist, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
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

}
