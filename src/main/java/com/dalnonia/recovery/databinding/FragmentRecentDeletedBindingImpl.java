/*
 * Implements the recent-deleted binding. A static table maps 26 view ids to slots 2 to 27, and
 * mapBindings walks the inflated tree to fill a 28-slot array. The constructor then hands the
 * slots to the superclass in its parameter order and keeps the two containers at slots 0 and 1 in
 * private fields. The layout binds no variables or observable fields, so the rebind cycle only
 * sets and clears a dirty flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentRecentDeletedBindingImpl extends FragmentRecentDeletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 and 1 are absent here. Slot 0 is the root, and mapBindings fills slot 1 from the
        // view's binding tag rather than from an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recent_deleted_menu_btn, 2);
        sViewsWithIds.put(R.id.main_menu_christmas_icon, 3);
        sViewsWithIds.put(R.id.recent_deleted_check_ll, 4);
        sViewsWithIds.put(R.id.recent_deleted_check, 5);
        sViewsWithIds.put(R.id.recent_deleted_cancel_btn, 6);
        sViewsWithIds.put(R.id.recent_deleted_multi_select_btn, 7);
        sViewsWithIds.put(R.id.recent_deleted_view_mode_btn, 8);
        sViewsWithIds.put(R.id.main_vip_fl, 9);
        sViewsWithIds.put(R.id.main_vip_btn, 10);
        sViewsWithIds.put(R.id.vip_tv, 11);
        sViewsWithIds.put(R.id.scan_top_select_layout, 12);
        sViewsWithIds.put(R.id.file_filter_ll, 13);
        sViewsWithIds.put(R.id.file_filter_tv, 14);
        sViewsWithIds.put(R.id.file_filter_iv, 15);
        sViewsWithIds.put(R.id.sort_type_selector_ll, 16);
        sViewsWithIds.put(R.id.sort_type_selector_iv, 17);
        sViewsWithIds.put(R.id.sort_type_selector_tv, 18);
        sViewsWithIds.put(R.id.sort_divider_view, 19);
        sViewsWithIds.put(R.id.sort_order_toggle_iv, 20);
        sViewsWithIds.put(R.id.refresh_layout, 21);
        sViewsWithIds.put(R.id.recent_deleted_rv, 22);
        sViewsWithIds.put(R.id.ll_recover, 23);
        sViewsWithIds.put(R.id.tv_select_size, 24);
        sViewsWithIds.put(R.id.btn_bottom_export, 25);
        sViewsWithIds.put(R.id.scan_anim, 26);
        sViewsWithIds.put(R.id.shadow_recent_deleted, 27);
    }


    /**
     * Root view of the layout, used in this class only to clear its tag.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Second container, with no entry in the id table. It too is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * -1L sets every bit, so a rebind is pending from creation until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecentDeletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: the root, the tagged container and the 26 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentRecentDeletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. btnBottomExport comes first
        // as slot 25, whose id is btn_bottom_export. The 26 view arguments cover slots 2 to 27,
        // and the two private fields take slots 0 and 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[22]
            , (android.widget.ImageButton) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings read. setRootTag then stores this
        // binding on the root for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Narrows the flag from all ones to 1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any non-zero value means pending; 0x1 is the only bit this binding uses.
        synchronized(this) {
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
        // Returns true for any id and keeps nothing; there are no variables to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the only work. After this, hasPendingBindings returns false until
        // the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
