/*
 * Creates the act_audio_preview binding by locating its three identified views in one tree walk
 * and handing them to the parent constructor. A static id table gives each view its slot in the
 * array that mapBindings returns. The dirty-flag methods satisfy the base class's rebinding
 * contract, but with no variables a pass just clears the flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;

public class ActAudioPreviewBindingImpl extends ActAudioPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, and the ids use slots 1 to 3, hence the count of 4
        // given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_preview_back_btn, 1);
        sViewsWithIds.put(R.id.audio_preview_export_btn, 2);
        sViewsWithIds.put(R.id.vp_audio_preview, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActAudioPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActAudioPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts match the parent's parameter order: slot 1 becomes audioPreviewBackBtn, slot 2
        // becomes audioPreviewExportBtn and slot 3 becomes the ViewPager2.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (ViewPager2) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the new binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value means a pass is pending.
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
            // Accepts every variable id without storing it, since no binding expression reads a
            // variable.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass. hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
