/*
 * Fills ActWhatsappAttachBinding for the act_whatsapp_attach layout. mapBindings gathers the root
 * and the fourteen listed views into numbered slots in one pass. The private constructor hands
 * them to the parent, and the root is tagged with this binding. No variables or expressions are
 * bound, so invalidateAll and executeBindings only set and clear one flag.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class ActWhatsappAttachBindingImpl extends ActWhatsappAttachBinding {

    /**
     * Null: no included layout has its own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 14 by id; slot 0 is the root, so the array below has 15 entries.
        sViewsWithIds.put(R.id.whatsapp_back_btn, 1);
        sViewsWithIds.put(R.id.whatsapp_scan_state_iv, 2);
        sViewsWithIds.put(R.id.whatsapp_scan_search_iv, 3);
        sViewsWithIds.put(R.id.whatsapp_scan_state_tv, 4);
        sViewsWithIds.put(R.id.whatsapp_scan_all_tv, 5);
        sViewsWithIds.put(R.id.whatsapp_photo_btn, 6);
        sViewsWithIds.put(R.id.whatsapp_photo_size, 7);
        sViewsWithIds.put(R.id.whatsapp_video_btn, 8);
        sViewsWithIds.put(R.id.whatsapp_video_size, 9);
        sViewsWithIds.put(R.id.whatsapp_audio_btn, 10);
        sViewsWithIds.put(R.id.whatsapp_audio_size, 11);
        sViewsWithIds.put(R.id.whatsapp_doc_btn, 12);
        sViewsWithIds.put(R.id.whatsapp_doc_size, 13);
        sViewsWithIds.put(R.id.whatsapp_chat_btn, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActWhatsappAttachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActWhatsappAttachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order:
        // whatsappAudioBtn comes first and takes bindings[10] because R.id.whatsapp_audio_btn sits
        // at 10. A mismatched class throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.dalnonia.recovery.common.view.SearchAnimatView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root LinearLayout; its layout tag is dropped, and setRootTag stores this
        // binding on it for DataBindingUtil.getBinding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
     * Nothing observable is registered, so this never marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock that invalidateAll takes; writes no view.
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
