/*
 * Builds the concrete binding for fragment_whatsapp_audio. mapBindings walks the inflated tree
 * once and fills an array whose slots sViewsWithIds assigns by view id, and the private
 * constructor hands those slots, cast to their view types, to the parent's fields. The layout has
 * no variables or observable fields, so binding work amounts to setting and clearing one dirty
 * bit.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentWhatsappAudioBindingImpl extends FragmentWhatsappAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Slot 0 belongs to the root and is not listed; the 13 ids here fill slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.whatsapp_audio_list_back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.whatsapp_audio_list_search_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_audio_list_export_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_audio_list_menu_btn, 5);
        sViewsWithIds.put(R.id.whatsapp_audio_list_check_ll, 6);
        sViewsWithIds.put(R.id.whatsapp_audio_list_check, 7);
        sViewsWithIds.put(R.id.whatsapp_audio_list_rv, 8);
        sViewsWithIds.put(R.id.whatsapp_audio_list_scroll, 9);
        sViewsWithIds.put(R.id.ll_recover, 10);
        sViewsWithIds.put(R.id.tv_select_size, 11);
        sViewsWithIds.put(R.id.btn_bottom_export, 12);
        sViewsWithIds.put(R.id.scan_anim, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 14 is the root's slot plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the map above; for example, bindings[12] is btn_bottom_export
        // and becomes btnBottomExport, the first view parameter. A view whose layout type differs
        // from its cast throws ClassCastException here.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Runs after every field is set, so the scheduled rebind sees a complete binding. Until
        // then, mDirtyFlags holds the all-ones value from its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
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
        // With a local field count of 0, no observable is registered, so this never asks for a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views; clearing the flag is what lets
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
