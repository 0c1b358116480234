/*
 * Concrete binding for fragment_whatsapp_photo_list. A static id table assigns slots 1 to 12,
 * mapBindings fills a 13-slot array from the inflated tree, and the private constructor casts each
 * slot into the parent's fields. Nothing is bound by expression, so the dirty flag only tracks a
 * requested rebind, and executeBindings clears it.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class FragmentWhatsappPhotoListBindingImpl extends FragmentWhatsappPhotoListBinding {

    /**
     * Null; no binding layouts are included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array slot. Unlike the doc binding's table, this layout has no search button, so
     * the export and menu buttons take slots 3 and 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.whatsapp_photo_list_back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.whatsapp_photo_list_export_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_photo_list_menu_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_photo_list_check_ll, 5);
        sViewsWithIds.put(R.id.whatsapp_photo_list_check, 6);
        sViewsWithIds.put(R.id.whatsapp_photo_list_rv, 7);
        sViewsWithIds.put(R.id.whatsapp_photo_list_scroll, 8);
        sViewsWithIds.put(R.id.ll_recover, 9);
        sViewsWithIds.put(R.id.tv_select_size, 10);
        sViewsWithIds.put(R.id.btn_bottom_export, 11);
        sViewsWithIds.put(R.id.scan_anim, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: index 0 for the root and 12 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the table. For example, R.id.whatsapp_photo_list_export_btn is at 3, so
        // bindings[3] is cast to ImageButton and becomes the export button field. An index that
        // disagrees with the table would throw ClassCastException or pass the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.dalnonia.recovery.common.view.EventRecyclerView) bindings[7]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[8]
            );
        // Index 0 is the root LinearLayout. Clearing its tag and then calling setRootTag records
        // this binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Dirties the binding and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for "rebind needed", since no variables are tracked
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts with all bits set, so this reports pending work until the first
            // executeBindings.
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
            // No view properties to apply, so clearing the flag is all this pass does.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
