/*
 * Implements the photo preview binding. A static id table tells mapBindings which array slot each
 * view lands in, and the constructor passes the slots to the superclass in its parameter order.
 * The layout has no variables, so the rebind cycle only sets and clears a dirty flag.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentPhotoPreviewBindingImpl extends FragmentPhotoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 8, and slot 0 is the root, which is why the constructor asks for 9
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_preview_back_btn, 1);
        sViewsWithIds.put(R.id.photo_preview_export_btn, 2);
        sViewsWithIds.put(R.id.photo_preview_enhance_setting_btn, 3);
        sViewsWithIds.put(R.id.vp_photo_preview, 4);
        sViewsWithIds.put(R.id.photo_bottom_layout, 5);
        sViewsWithIds.put(R.id.photo_preview_size, 6);
        sViewsWithIds.put(R.id.photo_preview_date, 7);
        sViewsWithIds.put(R.id.enhance_btn, 8);
    }


    /**
     * -1L sets all 64 bits, so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentPhotoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes mainPhotoPreview. So this class keeps no separate root field
        // and clears the root's tag through that field.
        super(bindingComponent, root, 0
            , (com.dalnonia.recovery.common.view.EnhanceButton) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mainPhotoPreview.setTag(null);
        setRootTag(root);
        // Narrows the flag from all ones to 1 and schedules executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and its value ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the only work, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
