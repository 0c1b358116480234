/*
 * Concrete binding for act_whatsapp_chat, built from a 13-slot array that the library fills by
 * walking the view tree. Eleven ids map to slots 2 through 12, and those views go to the parent
 * constructor in its parameter order. Slots 0 and 1 hold two LinearLayouts that have no id entry,
 * so they are found through their binding tags and kept as private fields. No variables or
 * observable fields exist, so the rebind cycle only raises and clears a dirty flag.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class ActWhatsappChatBindingImpl extends ActWhatsappChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Numbering starts at 2 because slots 0 and 1 belong to the two untagged-by-id
        // LinearLayouts, the root and its child reached by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_chat_back, 2);
        sViewsWithIds.put(R.id.tv_chat_title, 3);
        sViewsWithIds.put(R.id.view_chat_empty, 4);
        sViewsWithIds.put(R.id.iv_chat_empty, 5);
        sViewsWithIds.put(R.id.tv_backup_tutorial, 6);
        sViewsWithIds.put(R.id.view_chat_exist, 7);
        sViewsWithIds.put(R.id.btn_to_decrypt, 8);
        sViewsWithIds.put(R.id.tv_backup_time, 9);
        sViewsWithIds.put(R.id.tv_backup_size, 10);
        sViewsWithIds.put(R.id.tv_backup_guide, 11);
        sViewsWithIds.put(R.id.tv_to_history, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActWhatsappChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before the private constructor because the parent constructor
        // needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActWhatsappChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the parent's parameter order rather than slot order: bindings[2], the
        // btn_chat_back view, comes first and bindings[8] second. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 is not handed to the parent, so only this class holds it. Its binding tag is
        // cleared just like the root's.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind call on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a pending pass and replaces the all-ones start value.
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
            // The value is discarded and true is returned for any id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass only resets the flag. After it, hasPendingBindings is false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
