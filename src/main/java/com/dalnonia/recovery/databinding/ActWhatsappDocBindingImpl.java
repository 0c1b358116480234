/*
 * Concrete binding for act_whatsapp_doc. It assigns the twelve view ids to array slots, lets the
 * library fill a 13-slot array by walking the view tree, and passes the typed views up to the
 * parent. No variables or observable fields are bound, so rebinding is just a dirty flag.
 * invalidateAll raises it in the constructor, executeBindings clears it, and hasPendingBindings
 * reports it in between.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActWhatsappDocBindingImpl extends ActWhatsappDocBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, which has no id entry, so ids use slots 1 to 12. That gives
        // the array size of 13 requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.whatsapp_doc_list_back_btn, 1);
        sViewsWithIds.put(R.id.whatsapp_doc_list_search_btn, 2);
        sViewsWithIds.put(R.id.whatsapp_doc_list_export_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_doc_list_menu_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_doc_list_check_ll, 5);
        sViewsWithIds.put(R.id.whatsapp_doc_list_check, 6);
        sViewsWithIds.put(R.id.whatsapp_doc_list_rv, 7);
        sViewsWithIds.put(R.id.whatsapp_doc_list_scroll, 8);
        sViewsWithIds.put(R.id.ll_recover, 9);
        sViewsWithIds.put(R.id.tv_select_size, 10);
        sViewsWithIds.put(R.id.btn_bottom_export, 11);
        sViewsWithIds.put(R.id.scan_anim, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActWhatsappDocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first because the parent constructor needs the views, and nothing may
        // run before the this(...) call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActWhatsappDocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the parent's parameter order. For example, the fifth parameter,
        // whatsappDocListBackBtn, receives bindings[1], the slot mapped to
        // whatsapp_doc_list_back_btn. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (com.dalnonia.recovery.common.view.MultipleCheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.dalnonia.recovery.common.view.DragScrollBar) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag. setRootTag then records this binding on the root so bind
        // can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and has the library schedule the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone means a pass is pending. It overwrites the all-ones start value.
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
            // Nothing is kept, and true is returned for every id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass has nothing to apply, so it only resets the flag, making hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
