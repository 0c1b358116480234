/*
 * Concrete side of the permission-screen binding. A static table assigns sixteen view ids to slots
 * 1 through 16. mapBindings then fills a seventeen-slot array from the view tree, with the root
 * LinearLayout in slot 0, and the private constructor casts each slot and passes it to the parent.
 * No variables or observable fields are bound, so the only state is the dirty flag, which
 * construction sets through invalidateAll and executeBindings clears.
 */
package com.dalnonia.recovery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public class FragmentRecentDeletedPermissionBindingImpl extends FragmentRecentDeletedPermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id needs a unique slot below 17. Adding a view means adding an entry here, raising
        // the count given to mapBindings and passing the new slot to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_iv, 1);
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.tip1, 4);
        sViewsWithIds.put(R.id.tip2_tv, 5);
        sViewsWithIds.put(R.id.image3, 6);
        sViewsWithIds.put(R.id.storage_permission_btn, 7);
        sViewsWithIds.put(R.id.tv3, 8);
        sViewsWithIds.put(R.id.uri_permission_cl, 9);
        sViewsWithIds.put(R.id.iamge4, 10);
        sViewsWithIds.put(R.id.uri_permission_btn, 11);
        sViewsWithIds.put(R.id.tv4, 12);
        sViewsWithIds.put(R.id.image5, 13);
        sViewsWithIds.put(R.id.battery_permission_btn, 14);
        sViewsWithIds.put(R.id.tv5, 15);
        sViewsWithIds.put(R.id.page_tip_next, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRecentDeletedPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRecentDeletedPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: batteryPermissionBtn is the second
        // parameter and sits in slot 14, so bindings[14] is passed second. A slot holding a view
        // of another type fails its cast while the binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (com.dalnonia.recovery.socialapp.widget.AuthorizationButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, after which setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a new binding reports pending work
        // until executeBindings has run.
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
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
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
        // Zero was passed as the local field count, so nothing is observed and no change ever
        // calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
