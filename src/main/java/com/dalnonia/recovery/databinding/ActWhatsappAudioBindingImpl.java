/*
 * Concrete binding for act_whatsapp_audio. It gives each of the twelve view ids a slot in an
 * array, lets the library walk the view tree to fill that array, and hands each slot to the parent
 * constructor as a typed view. The layout binds no variables or observable fields, so rebinding
 * only raises and clears a dirty flag. The constructor raises it through invalidateAll. The
 * library later calls executeBindings, which clears it. hasPendingBindings reports whether that
 * clearing has happened yet.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActWhatsappAudioBindingImpl extends ActWhatsappAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which has no id entry here, so the listed slots run from 1 to 12.
        // That is why mapBindings is asked for an array of 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.whatsapp_audio_list_back_btn, 1);
        sViewsWithIds.put(R.id.whatsapp_audio_list_search_btn, 2);
        sViewsWithIds.put(R.id.whatsapp_audio_list_export_btn, 3);
        sViewsWithIds.put(R.id.whatsapp_audio_list_menu_btn, 4);
        sViewsWithIds.put(R.id.whatsapp_audio_list_check_ll, 5);
        sViewsWithIds.put(R.id.whatsapp_audio_list_check, 6);
        sViewsWithIds.put(R.id.whatsapp_audio_list_rv, 7);
        sViewsWithIds.put(R.id.whatsapp_audio_list_scroll, 8);
        sViewsWithIds.put(R.id.ll_recover, 9);
        sViewsWithIds.put(R.id.tv_select_size, 10);
        sViewsWithIds.put(R.id.btn_bottom_export, 11);
        sViewsWithIds.put(R.id.scan_anim, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActWhatsappAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be collected before the private constructor runs, because the parent
        // constructor needs them as arguments and Java allows no statements before this(...).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActWhatsappAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example, the
        // first parameter, btnBottomExport, takes bindings[11], the slot given to
        // btn_bottom_export above. The 0 means no observable fields are tracked.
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
        // Clearing the root's layout tag keeps it from lingering on the view. setRootTag then
        // stores this binding on the root so a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks the library to schedule the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it replaces the all-ones start value, so any nonzero
                // value means a pass is pending.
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
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only resets the flag to 0, after which
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
