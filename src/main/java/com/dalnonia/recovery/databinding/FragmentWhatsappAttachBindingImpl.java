/*
 * Concrete binding for fragment_whatsapp_attach. The static table gives each of fifteen view ids a
 * slot from 1 to 15, and mapBindings fills a sixteen-slot array from the root, with the root
 * LinearLayout in slot 0. The private constructor casts the slots and hands them to the parent in
 * its alphabetical parameter order. After that only a dirty flag changes: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and neither setVariable nor onFieldChange
 * sets it.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentWhatsappAttachBindingImpl extends FragmentWhatsappAttachBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot is filled from views directly in this tree.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order the ids are listed here, from whatsapp_back_btn in slot 1
        // to whatsapp_chat_btn in slot 15.
        sViewsWithIds.put(R.id.whatsapp_back_btn, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.whatsapp_scan_state_iv, 3);
        sViewsWithIds.put(R.id.whatsapp_scan_search_iv, 4);
        sViewsWithIds.put(R.id.whatsapp_scan_state_tv, 5);
        sViewsWithIds.put(R.id.whatsapp_scan_all_tv, 6);
        sViewsWithIds.put(R.id.whatsapp_photo_btn, 7);
        sViewsWithIds.put(R.id.whatsapp_photo_size, 8);
        sViewsWithIds.put(R.id.whatsapp_video_btn, 9);
        sViewsWithIds.put(R.id.whatsapp_video_size, 10);
        sViewsWithIds.put(R.id.whatsapp_audio_btn, 11);
        sViewsWithIds.put(R.id.whatsapp_audio_size, 12);
        sViewsWithIds.put(R.id.whatsapp_doc_btn, 13);
        sViewsWithIds.put(R.id.whatsapp_doc_size, 14);
        sViewsWithIds.put(R.id.whatsapp_chat_btn, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWhatsappAttachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen ids plus the root; an id added to the table needs this count raised
        // too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentWhatsappAttachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is not slot order: slot 2 (title_tv) goes first as titleTv, and slot 1
        // (whatsapp_back_btn) goes fourth as whatsappBackBtn.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.dalnonia.recovery.common.view.SearchAnimatView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // The cast requires the layout's root to be a LinearLayout; setTag(null) then clears the
        // tag that mapBindings read from it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings is requested only after every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones initial value, so from here on the flag holds only 1
                // or 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as accepted while nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no field is observed, so nothing other than invalidateAll requests a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flag and touches no view, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
