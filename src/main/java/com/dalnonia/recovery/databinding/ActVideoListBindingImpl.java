/*
 * Fills the fields of ActVideoListBinding for the act_video_list layout. mapBindings walks the
 * tree once and drops each listed view into a numbered slot, and the private constructor hands
 * those slots to the parent in its parameter order. It then tags the root so the binding can be
 * found from it. The layout binds no variables or expressions, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag and never writes to
 * a view.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class ActVideoListBindingImpl extends ActVideoListBinding {

    /**
     * Null: no included layout carries its own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * take slots 1 to 25.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_list_back_btn, 1);
        sViewsWithIds.put(R.id.video_list_search_btn, 2);
        sViewsWithIds.put(R.id.video_list_export_btn, 3);
        sViewsWithIds.put(R.id.video_list_menu_btn, 4);
        sViewsWithIds.put(R.id.scan_top_select_layout, 5);
        sViewsWithIds.put(R.id.ll_filter_video, 6);
        sViewsWithIds.put(R.id.ll_filter_video_source, 7);
        sViewsWithIds.put(R.id.tv_video_source, 8);
        sViewsWithIds.put(R.id.iv_video_source, 9);
        sViewsWithIds.put(R.id.ll_filter_video_time, 10);
        sViewsWithIds.put(R.id.tv_video_time, 11);
        sViewsWithIds.put(R.id.iv_video_time, 12);
        sViewsWithIds.put(R.id.ll_filter_video_size, 13);
        sViewsWithIds.put(R.id.tv_video_size, 14);
        sViewsWithIds.put(R.id.iv_video_size, 15);
        sViewsWithIds.put(R.id.anchor_filter_video, 16);
        sViewsWithIds.put(R.id.video_list_check_ll, 17);
        sViewsWithIds.put(R.id.video_list_check, 18);
        sViewsWithIds.put(R.id.video_list_rv, 19);
        sViewsWithIds.put(R.id.video_list_scroll, 20);
        sViewsWithIds.put(R.id.ll_recover, 21);
        sViewsWithIds.put(R.id.tv_select_size, 22);
        sViewsWithIds.put(R.id.btn_bottom_export, 23);
        sViewsWithIds.put(R.id.scan_anim, 24);
        sViewsWithIds.put(R.id.shadow_video, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 26 is the array size: 25 id slots plus the root at slot 0.
     */
    public ActVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: anchorFilterVideo comes first
        // and takes bindings[16] because R.id.anchor_filter_video was put at 16. A view whose
        // class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[19]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[20]
            , (android.widget.ImageButton) bindings[2]
            );
        // Slot 0 is the root, cast to LinearLayout; setTag(null) drops the layout tag by which
        // mapBindings recognised it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs: the field starts as all ones and
     * invalidateAll sets it to 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and answers true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable is registered, so no change ever marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the same lock that invalidateAll takes; no view is written.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
