/*
 * Concrete binding for fragment_whatsapp_doc. A static table gives each view with an id its own
 * slot, mapBindings walks the inflated tree to fill a 14-slot array, and the private constructor
 * passes those slots to the parent's fields. No expressions are bound, so the dirty flag only
 * records that a rebind was requested, and executeBindings just clears it.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class FragmentWhatsappDocBindingImpl extends FragmentWhatsappDocBinding {

    /**
     * Null because nothing is included from other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view, so
     * the ids take slots 1 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.whatsapp_doc_list_back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.whatsapp_doc_list_search_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_doc_list_export_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_doc_list_menu_btn, 5);
        sViewsWithIds.put(R.id.whatsapp_doc_list_check_ll, 6);
        sViewsWithIds.put(R.id.whatsapp_doc_list_check, 7);
        sViewsWithIds.put(R.id.whatsapp_doc_list_rv, 8);
        sViewsWithIds.put(R.id.whatsapp_doc_list_scroll, 9);
        sViewsWithIds.put(R.id.ll_recover, 10);
        sViewsWithIds.put(R.id.tv_select_size, 11);
        sViewsWithIds.put(R.id.btn_bottom_export, 12);
        sViewsWithIds.put(R.id.scan_anim, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappDocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root at index 0 plus the 13 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappDocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must agree with the table above. For example, R.id.btn_bottom_export was put at
        // 12, so bindings[12] is cast to TextView and becomes btnBottomExport. Changing a slot in
        // one place but not the other would throw ClassCastException or hand over the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[9]
            , (android.widget.ImageButton) bindings[3]
            );
        // Slot 0 holds the root LinearLayout. Its tag is cleared, and setRootTag stores this
        // binding on the root so the library can find the binding from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the flag starts with all
            // bits set.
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
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no view properties to set; after this,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
