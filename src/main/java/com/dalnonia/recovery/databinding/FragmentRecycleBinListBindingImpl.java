/*
 * Concrete binding for the recycle bin list layout. It finds each needed view once, passes it to
 * the abstract parent, and implements the rebinding hooks of ViewDataBinding. mapBindings walks
 * the root tree and fills a 25-slot array, using the id-to-slot table from the static block. Slot
 * 0 holds the root FrameLayout and slot 1 a LinearLayout, both reached through binding tags rather
 * than ids. The layout declares no variables or expressions, so rebinding only tracks one dirty
 * bit: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentRecycleBinListBindingImpl extends FragmentRecycleBinListBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot. Slots run from 2 to 24, leaving 0 and 1 for the tagged
     * views, so the array size given to mapBindings (25) must be one more than the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_bin_list_back_btn, 2);
        sViewsWithIds.put(R.id.recycle_bin_list_check_ll, 3);
        sViewsWithIds.put(R.id.recycle_bin_list_check, 4);
        sViewsWithIds.put(R.id.recycle_bin_list_menu_btn, 5);
        sViewsWithIds.put(R.id.main_vip_fl, 6);
        sViewsWithIds.put(R.id.main_vip_btn, 7);
        sViewsWithIds.put(R.id.vip_tv, 8);
        sViewsWithIds.put(R.id.scan_top_select_layout, 9);
        sViewsWithIds.put(R.id.file_filter_ll, 10);
        sViewsWithIds.put(R.id.file_filter_tv, 11);
        sViewsWithIds.put(R.id.file_filter_iv, 12);
        sViewsWithIds.put(R.id.sort_type_selector_ll, 13);
        sViewsWithIds.put(R.id.sort_type_selector_iv, 14);
        sViewsWithIds.put(R.id.sort_type_selector_tv, 15);
        sViewsWithIds.put(R.id.sort_divider_view, 16);
        sViewsWithIds.put(R.id.sort_order_toggle_iv, 17);
        sViewsWithIds.put(R.id.recycle_bin_list_rv, 18);
        sViewsWithIds.put(R.id.recycle_bin_list_scroll, 19);
        sViewsWithIds.put(R.id.ll_recover, 20);
        sViewsWithIds.put(R.id.tv_select_size, 21);
        sViewsWithIds.put(R.id.btn_bottom_export, 22);
        sViewsWithIds.put(R.id.scan_anim, 23);
        sViewsWithIds.put(R.id.shadow_recycle_bin, 24);
    }
    /**
     * Nonzero means a rebind is pending, and zero means views are up to date. Reads and writes
     * happen under this object's lock.
     */
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Looks up all views in one pass, then delegates to the private constructor with the filled
     * array.
     */
    public FragmentRecycleBinListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers come from the table above. For example, recycle_bin_list_back_btn was put at 2,
     * so bindings[2] is cast to ImageView for recycleBinListBackBtn. The 0 passed as local field
     * count means no observable fields are watched.
     */
    private FragmentRecycleBinListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[18]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            );
        // Marks everything dirty first; invalidateAll below then narrows the flags to the single
        // bit in use.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, which frees the view's
        // tag for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) returns it
        // later.
        setRootTag(root);
        // Schedules the first executeBindings, so hasPendingBindings returns true until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no expressions, there is nothing to write to views, so clearing the flags is the
        // whole rebind.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this binding's monitor.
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

    /**
     * No variables exist, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Never asks for a rebind, since the zero local field count means no observables are
     * registered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
