/*
 * Concrete binding for act_photo_history that finds its views in one tree walk and keeps a single
 * dirty flag. sViewsWithIds assigns each id an array slot, and mapBindings fills those slots. The
 * private constructor then casts them into the parent's fields and hands the binding to the root
 * view's tag. The three flag methods share mDirtyFlags under the instance lock, and a rebind
 * changes no view.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActPhotoHistoryBindingImpl extends ActPhotoHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root view, so the ids use slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_history_back_btn, 1);
        sViewsWithIds.put(R.id.path_text, 2);
        sViewsWithIds.put(R.id.photo_history_rv, 3);
        sViewsWithIds.put(R.id.photo_history_scroll, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActPhotoHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus four ids and must reach the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActPhotoHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pair slots with fields out of table order. For example, bindings[2] holds
        // path_text and goes first, as pathText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[4]
            );
        // The cast requires the layout's top view to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first scheduled rebind runs.
        invalidateAll();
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
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, because no expressions read variables.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so a change never causes a rebind.
        return false;
    }
    /**
     * All ones at first. invalidateAll in the constructor body then resets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
