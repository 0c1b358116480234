/*
 * Supplies the concrete views for the recent-deleted-history binding in three steps. A static
 * table gives five view ids the slots 1 to 5. The public constructor has the base class walk the
 * view tree into a six-slot array, and the private constructor casts those slots and hands them to
 * the parent. No variables or observables are bound, so the dirty flag only records whether a
 * rebind is pending: invalidateAll sets it during construction and executeBindings clears it.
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

public class FragmentRecentDeletedHistoryBindingImpl extends FragmentRecentDeletedHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots must be unique and below the size 6 passed to mapBindings, because slot 0 holds
        // the root LinearLayout.
        sViewsWithIds.put(R.id.recent_deleted_history_back_btn, 1);
        sViewsWithIds.put(R.id.path_text, 2);
        sViewsWithIds.put(R.id.recent_deleted_history_rv, 3);
        sViewsWithIds.put(R.id.top_player_view, 4);
        sViewsWithIds.put(R.id.recent_deleted_history_scroll, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRecentDeletedHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRecentDeletedHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: pathText is the first
        // parameter, so bindings[2], filled from R.id.path_text, is passed first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[5]
            , (androidx.media3.ui.PlayerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag stores this binding on the root so it
        // can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and hasPendingBindings returns true
                // until executeBindings sets it back to zero.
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
        // nothing is bound, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
