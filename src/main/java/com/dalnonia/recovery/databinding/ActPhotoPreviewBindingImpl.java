/*
 * Builds the photo preview binding by locating its views in an inflated tree and handing them to
 * the base constructor in field order. mapBindings fills a nine-slot array, taking slots 1 to 8
 * from the id table sViewsWithIds and filling slot 0, which the table does not list, separately.
 * The layout binds no variables, so the only state is mDirtyFlags: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero, all under a
 * lock on this.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class ActPhotoPreviewBindingImpl extends ActPhotoPreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_preview_back_btn, 1);
        sViewsWithIds.put(R.id.photo_preview_export_btn, 2);
        sViewsWithIds.put(R.id.photo_preview_enhance_setting_btn, 3);
        sViewsWithIds.put(R.id.vp_photo_preview, 4);
        sViewsWithIds.put(R.id.photo_bottom_layout, 5);
        sViewsWithIds.put(R.id.photo_preview_size, 6);
        sViewsWithIds.put(R.id.photo_preview_date, 7);
        sViewsWithIds.put(R.id.enhance_btn, 8);
    }

    public ActPhotoPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActPhotoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given in sViewsWithIds; for example,
        // photo_preview_date is put at 7 and bindings[7] is cast to TextView for photoPreviewDate.
        // A mismatch would store the wrong view or throw ClassCastException.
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
        // Slot 0 is found by its tag rather than by an id, and that tag is cleared once the lookup
        // is done.
        this.mainPhotoPreview.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // the layout has no bound expressions, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
