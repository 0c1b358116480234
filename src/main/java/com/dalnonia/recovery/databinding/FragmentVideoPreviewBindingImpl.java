/*
 * Concrete binding for fragment_video_preview. mapBindings fills a four-slot array with the root
 * LinearLayout in slot 0 and the ids from the static table in slots 1 to 3, and the private
 * constructor passes those slots to the parent. Binding work reduces to one dirty flag, which
 * invalidateAll sets, hasPendingBindings tests and executeBindings clears, since no variables or
 * observable fields exist here.
 */
package com.dalnonia.recovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentVideoPreviewBindingImpl extends FragmentVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the back and export buttons and slot 3 holds the pager, matching the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.video_preview_back_btn, 1);
        sViewsWithIds.put(R.id.video_preview_export_btn, 2);
        sViewsWithIds.put(R.id.vp_video_preview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVideoPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order agree: slots 1, 2 and 3 map to back button, export
        // button and pager.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // The root must be a LinearLayout or this cast fails; its tag is then cleared and replaced
        // by the binding through setRootTag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the same lock that hasPendingBindings and executeBindings use.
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
        // Returns true for any id without storing the variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Writes no view; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
