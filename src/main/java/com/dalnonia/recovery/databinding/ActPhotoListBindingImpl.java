/*
 * Concrete binding for act_photo_list that collects all 24 views in one walk of the inflated tree
 * and tracks a pending rebind. sViewsWithIds gives each id a slot, and mapBindings fills an array
 * of those slots plus the root. The private constructor casts each slot into the parent's matching
 * field, then tags the root with this binding. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock, and a rebind changes no view.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActPhotoListBindingImpl extends ActPhotoListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 24, with slot 0 reserved for the root. A new id needs the next slot, plus
        // a matching increase in the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_list_back_btn, 1);
        sViewsWithIds.put(R.id.photo_list_export_btn, 2);
        sViewsWithIds.put(R.id.photo_list_menu_btn, 3);
        sViewsWithIds.put(R.id.scan_top_select_layout, 4);
        sViewsWithIds.put(R.id.ll_filter_photo, 5);
        sViewsWithIds.put(R.id.ll_filter_photo_source, 6);
        sViewsWithIds.put(R.id.tv_photo_source, 7);
        sViewsWithIds.put(R.id.iv_photo_source, 8);
        sViewsWithIds.put(R.id.ll_filter_photo_time, 9);
        sViewsWithIds.put(R.id.tv_photo_time, 10);
        sViewsWithIds.put(R.id.iv_photo_time, 11);
        sViewsWithIds.put(R.id.ll_filter_photo_size, 12);
        sViewsWithIds.put(R.id.tv_photo_size, 13);
        sViewsWithIds.put(R.id.iv_photo_size, 14);
        sViewsWithIds.put(R.id.anchor_filter, 15);
        sViewsWithIds.put(R.id.photo_list_check_ll, 16);
        sViewsWithIds.put(R.id.photo_list_check, 17);
        sViewsWithIds.put(R.id.photo_list_rv, 18);
        sViewsWithIds.put(R.id.photo_list_scroll, 19);
        sViewsWithIds.put(R.id.ll_recover, 20);
        sViewsWithIds.put(R.id.tv_select_size, 21);
        sViewsWithIds.put(R.id.btn_bottom_export, 22);
        sViewsWithIds.put(R.id.scan_anim, 23);
        sViewsWithIds.put(R.id.shadow_photo, 24);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root plus 24 ids. It must exceed the highest slot in the table, or mapBindings
        // cannot place that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts map slots to fields out of table order. For example, bindings[15] holds
        // anchor_filter and goes first, as anchorFilter; bindings[22], btn_bottom_export, goes
        // second. Editing either the table or this list alone breaks the pairing.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[18]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            );
        // The cast requires the layout's top view to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding there for later lookup from
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0 is the only flag set in this class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag completes the rebind, because no expressions read variables.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every id as set without storing the value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this always declines a rebind.
        return false;
    }
    /**
     * All bits set at first; the constructor's invalidateAll then replaces this with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
