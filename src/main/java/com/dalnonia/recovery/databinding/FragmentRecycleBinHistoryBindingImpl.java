/*
 * Builds the recycle-bin-history binding from an inflated view tree. A static table maps five view
 * ids to slots 1 to 5, and the public constructor has the base class collect the views into a
 * six-slot array. The private constructor then casts each slot for the parent. Nothing is bound to
 * variables or observables, so the dirty flag is the only state: construction sets it and
 * executeBindings clears it.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentRecycleBinHistoryBindingImpl extends FragmentRecycleBinHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the five ids use slots 1 to 5 and
        // mapBindings gets an array size of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_bin_history_back_btn, 1);
        sViewsWithIds.put(R.id.path_text, 2);
        sViewsWithIds.put(R.id.recycle_bin_history_rv, 3);
        sViewsWithIds.put(R.id.top_player_view, 4);
        sViewsWithIds.put(R.id.recycle_bin_history_scroll, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRecycleBinHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRecycleBinHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // recycleBinHistoryScroll is the fourth parent parameter but is mapped to slot 5, so
        // bindings[5] is cast to DragScrollBar and passed fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[5]
            , (androidx.media3.ui.PlayerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) drops the root's layout tag, and setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to one and calling requestRebind leads to executeBindings, the
                // only method here that sets the flag back to zero.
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
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
